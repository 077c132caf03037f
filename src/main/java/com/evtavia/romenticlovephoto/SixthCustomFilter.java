/*
 * Builds a GPUImage lookup filter whose colour table is the lookup_autumn drawable, decoded once
 * in the constructor from the activity's resources.
 */
package com.evtavia.romenticlovephoto;

import android.app.Activity;
import android.graphics.BitmapFactory;

import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

/**
 * The Autumn effect (filter list position 6): a lookup filter over its own lookup image.
 */
public class SixthCustomFilter extends GPUImageLookupFilter {
    public SixthCustomFilter(Activity activity) {
        setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.lookup_autumn));
    }
}
