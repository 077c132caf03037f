/*
 * Builds a GPUImage lookup filter whose colour table is the lookup_lomo drawable, decoded once in
 * the constructor from the activity's resources.
 */
package com.evtavia.romenticlovephoto;

import android.app.Activity;
import android.graphics.BitmapFactory;

import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

/**
 * The Lomo effect (filter list position 5): a lookup filter over its own lookup image.
 */
public class FifthCustomFilter extends GPUImageLookupFilter {
    public FifthCustomFilter(Activity activity) {
        setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.lookup_lomo));
    }
}
