/*
 * Keeps static fields that the screens read and write to hand state on to each other: the picked
 * photo, the chosen frame, the last saved path and the edit screen's panel states. Because they
 * are static, each value outlives the screen that set it, so a later screen or test sees whatever
 * was written last.
 */
package com.evtavia.romenticlovephoto;

import android.graphics.Bitmap;

/**
 * App-wide links, names and the state that the screens hand on to each other.
 */
public class AppLinks {
    public static String shareTextPrefix = "Make your own romantic love photos with this app: ";
    public static String appUrl = "market://details?id=com.evtavia.romenticlovephoto";
    public static String moreAppsUrl = "market://search?q=com.evtavia";
    /** A font in assets, used for the My_Creation_Activity title. */
    public static String fontPath = "font1.ttf";

    /** The picked photo, set by Image_Selection_Activity and by the edit screen. */
    public static Bitmap currentBitmap;
    /** The folder on external storage that saved pictures go to; the same as the app_name string. */
    public static String folderName = "RomanticLovePhoto";
    public static String filePrefix = "Image-";
    /** The path of the last saved picture. */
    public static String savedPath;

    /**
     * The frame grid shows these in this order, so any grid position is a valid frameIndex.
     */
    public static int[] frameResIds = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4};
    /** The frame chosen in GridView_Frame_Activity, an index into frameResIds. */
    public static int frameIndex;

    /** The effect panel: 1 shown, 2 hidden. */
    public static int effectPanelState = 1;
    /** The frame gallery: 1 shown, 2 hidden. It starts hidden. */
    public static int frameGalleryState = 2;
}
