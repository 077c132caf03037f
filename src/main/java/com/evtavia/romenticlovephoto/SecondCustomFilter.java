/*
 * Builds a GPUImage lookup filter whose colour table is the lookup_valencia drawable, decoded once
 * in the constructor from the activity's resources.
 */
package com.evtavia.romenticlovephoto;

import android.app.Activity;
import android.graphics.BitmapFactory;

import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

/**
 * The Valencia effect (filter list position 2): a lookup filter over its own lookup image.
 */
public class SecondCustomFilter extends GPUImageLookupFilter {
    public SecondCustomFilter(Activity activity) {
        setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.lookup_valencia));
    }
}
