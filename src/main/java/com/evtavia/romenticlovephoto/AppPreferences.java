/*
 * Keeps one shared wrapper around the private app_prefs preferences file and stores the app-rated
 * flag in it under the key pref_app_rate.
 */
package com.evtavia.romenticlovephoto;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private SharedPreferences prefs;
    private static AppPreferences instance;

    private AppPreferences(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance(Context context) {
        // Only the first caller's context opens the preferences; later calls return that same
        // instance whatever context they pass.
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    public void setAppRated(boolean isRated) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pref_app_rate", isRated);
        editor.commit();
    }
}
