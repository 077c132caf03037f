/*
 * Turns a filter index into a new GPUImage filter. Index 0 gives a plain pass-through filter, and
 * 1 to 7 build the custom filter classes from the activity. Indexes 8 to 20 build lookup filters
 * whose table image is decoded from a drawable, and any other index gives null. Each non-null
 * result is a newly built object, so the caller owns what it receives.
 */
package com.evtavia.romenticlovephoto;

import android.app.Activity;
import android.graphics.BitmapFactory;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

public class FilterFactory {

    /**
     * activity is handed to the custom filter constructors and used for its Resources in the
     * lookup cases; position must be 0 to 20 for a non-null result.
     */
    public static GPUImageFilter createFilter(Activity activity, int position) {
        // Declared once and reused by cases 8 to 20; the GPUImageTwoInputFilter type is enough
        // because setBitmap, the only method called on it, is inherited from that class.
        GPUImageTwoInputFilter lookupFilter;
        switch (position) {
            case 0:
                // Position 0 returns a plain GPUImageFilter with no resources loaded.
                return new GPUImageFilter();
            case 1:
                return new FirstCustomFilter(activity);
            case 2:
                return new SecondCustomFilter(activity);
            case 3:
                return new ThirdCustomFilter(activity);
            case 4:
                return new FourthCustomFilter(activity);
            case 5:
                return new FifthCustomFilter(activity);
            case 6:
                return new SixthCustomFilter(activity);
            case 7:
                return new SeventhCustomFilter(activity);
            case 8:
                // Positions 8 to 20 differ only in the drawable passed to setBitmap. Each call
                // decodes that drawable again, so a new bitmap is created per request.
                lookupFilter = new GPUImageLookupFilter();
                // The decoded drawable becomes the filter's second input, which
                // GPUImageLookupFilter reads as a colour lookup table for each pixel it processes.
                lookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf2));
                return lookupFilter;
            case 9:
                lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf3));
                return lookupFilter;
            case 10:
                lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf6));
                return lookupFilter;
            case 11:
                lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf8));
                return lookupFilter;
            case 12:
                lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf10));
                return lookupFilter;
            case 13:
                lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf11));
                return lookupFilter;
            case 14:
                lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf12));
                return lookupFilter;
            case 15:
                lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf14));
                return lookupFilter;
            case 16:
                lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf17));
                return lookupFilter;
            case 17:
                lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf18));
                return lookupFilter;
            case 18:
                lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf24));
                return lookupFilter;
            case 19:
                lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf28));
                return lookupFilter;
            case 20:
                lookupFilter = new GPUImageLookupFilter();
                // The drawable numbers skip values, so a case's index does not match the number in
                // its drawable name; for example case 10 loads pf6 and case 20 loads pf32.
                lookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf32));
                return lookupFilter;
            default:
                // Any index outside 0 to 20, such as -1 or 21, lands here, so a caller applying
                // the result must handle null.
                return null;
        }
    }
}
