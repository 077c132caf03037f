/*
 * Builds a GPUImage lookup filter whose colour table is the lookup_fresh drawable, decoded once in
 * the constructor from the activity's resources.
 */
package com.evtavia.romenticlovephoto;

import android.app.Activity;
import android.graphics.BitmapFactory;

import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

/**
 * The Fresh effect (filter list position 7): a lookup filter over its own lookup image.
 */
public class SeventhCustomFilter extends GPUImageLookupFilter {
    public SeventhCustomFilter(Activity activity) {
        setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.lookup_fresh));
    }
}
