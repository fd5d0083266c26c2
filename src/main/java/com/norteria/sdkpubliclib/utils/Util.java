/*
 * Reads values from the application's manifest meta-data, which the SDK and the game use for their
 * addresses, keys and ids.
 */
package com.norteria.sdkpubliclib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class Util {

    private Util() {
    }

    /**
     * The manifest's meta-data value of that name as text, also where Android stored it as a
     * number or a boolean; null when it is missing.
     */
    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all.
            Object value = info.metaData == null ? null : info.metaData.get(name);
            // Android stores a value like 1110123456 as an Integer and true as a Boolean;
            // String.valueOf turns both back into text.
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getYW_APPKEY(Context context) {
        return getMetaData(context, "YW_APPKEY");
    }
}
