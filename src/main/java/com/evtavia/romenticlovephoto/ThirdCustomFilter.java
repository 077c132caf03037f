/*
 * Builds a GPUImage lookup filter whose colour table is the lookup_nashville drawable, decoded
 * once in the constructor from the activity's resources.
 */
package com.evtavia.romenticlovephoto;

import android.app.Activity;
import android.graphics.BitmapFactory;

import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

/**
 * The Nashville effect (filter list position 3): a lookup filter over its own lookup image.
 */
public class ThirdCustomFilter extends GPUImageLookupFilter {
    public ThirdCustomFilter(Activity activity) {
        setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.lookup_nashville));
    }
}
