/*
 * Builds a GPUImage lookup filter whose colour table is the lookup_bw drawable, decoded once in
 * the constructor from the activity's resources.
 */
package com.evtavia.romenticlovephoto;

import android.app.Activity;
import android.graphics.BitmapFactory;

import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

/**
 * The B&W effect (filter list position 4): a lookup filter over its own lookup image.
 */
public class FourthCustomFilter extends GPUImageLookupFilter {
    public FourthCustomFilter(Activity activity) {
        setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.lookup_bw));
    }
}
