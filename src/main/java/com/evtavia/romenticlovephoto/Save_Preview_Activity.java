/*
 * Reuses the preview screen but reads the path from AppLinks.savedPath instead of the intent.
 */
package com.evtavia.romenticlovephoto;

/**
 * Shows the picture that the edit screen has just saved, at AppLinks.savedPath.
 */
public class Save_Preview_Activity extends Preview_Activity {

    @Override
    protected String imagePath() {
        return AppLinks.savedPath;
    }
}
