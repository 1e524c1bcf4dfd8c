/*
 * Stores and reads int values in the private SharedPreferences file SpeakAndTranslate. SOURCE_PREF
 * and DEST_PREF are the keys it defines.
 */
package com.ralnotor.spoken88.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class TextTranslateUtility {
    public static final String SOURCE_PREF = "source_pref_index";
    public static final String DEST_PREF = "dest_pref_index";
    private final Context context;

    public TextTranslateUtility(Context context) {
        this.context = context;
    }

    public TextTranslateUtility(Context context, ResponseListener responseListener) {
        this.context = context;

    }

    public void putPref(String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("SpeakAndTranslate", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // following getPref already sees the value.
        editor.apply();
    }

    public int getPref(String key, int defaultValue) {
        // Returns defaultValue when the key has never been put.
        return context.getSharedPreferences("SpeakAndTranslate", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }


    public interface ResponseListener {
        void onSuccess(String targetTranslated);

        void onFailure();
    }
}
