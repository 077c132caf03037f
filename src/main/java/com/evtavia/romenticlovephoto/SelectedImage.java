/*
 * A single static holder, so its value survives between screens until it is overwritten.
 */
package com.evtavia.romenticlovephoto;

import android.net.Uri;

/**
 * The saved picture last opened from My_Creation_Activity.
 */
public class SelectedImage {
    public static Uri uri;
}
