/*
 * Holds the backend addresses as constants. Each is read once from the running application's
 * manifest meta-data when the class first loads, so a later change to the meta-data is not seen,
 * and a missing entry leaves null.
 */
package com.norteria.sdkpubliclib.api;

import android.app.ActivityThread;

import com.norteria.sdkpubliclib.utils.Util;

/**
 * The SDK maker's backend. Each address is the manifest meta-data of the same name, read from the
 * running application when the class is first used.
 */
public final class COMMON_URL {
    public static final String AD_VERIFY = url("AD_VERIFY");
    public static final String NEW_AD_VERIFY = url("NEW_AD_VERIFY");
    public static final String AD_URL = url("AD_URL");
    public static final String AD_PAYNUM = url("AD_PAYNUM");

    private COMMON_URL() {
    }

    private static String url(String name) {
        return Util.getMetaData(ActivityThread.currentApplication(), name);
    }
}
