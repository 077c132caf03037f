/*
 * Builds a GPUImage lookup filter whose colour table is the lookup_tropic drawable, decoded once
 * in the constructor from the activity's resources.
 */
package com.evtavia.romenticlovephoto;

import android.app.Activity;
import android.graphics.BitmapFactory;

import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

/**
 * The Tropic effect (filter list position 1): a lookup filter over its own lookup image.
 */
public class FirstCustomFilter extends GPUImageLookupFilter {
    public FirstCustomFilter(Activity activity) {
        setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.lookup_tropic));
    }
}
