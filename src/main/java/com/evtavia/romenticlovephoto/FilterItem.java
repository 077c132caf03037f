/*
 * Pairs a drawable resource id with a display name for one list entry, read through two getters.
 */
package com.evtavia.romenticlovephoto;

public class FilterItem {
    int imageRes;
    String name;

    public FilterItem(int imageRes, String name)
    {
        this.imageRes = imageRes;
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public int getImageRes()
    {
        return imageRes;
    }
}
