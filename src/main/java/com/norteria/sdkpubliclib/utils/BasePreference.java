/*
 * Reads and writes String and boolean values in one private SharedPreferences file that every
 * instance in the app shares.
 */
package com.norteria.sdkpubliclib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own settings on the device. A missing String reads as null, a missing boolean as false.
 */
public class BasePreference {
    private final SharedPreferences preferences;

    public BasePreference(Context context) {
        preferences = context.getSharedPreferences("NorteriaPreference", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void setString(String key, String value) {
        // apply writes to disk in the background, but the new value can be read from this
        // SharedPreferences at once.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
