package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the ad network's action SDK (not rebuilt): logs what it gets under the tag
 * "GDTAction".
 */
public final class GDTAction {
    private static final String TAG = "GDTAction";

    private GDTAction() {
    }

    public static void init(Context context, String userActionSetID, String appSecretKey) {
        Log.i(TAG, "init " + userActionSetID);
    }

    public static void logAction(String action, JSONObject params) {
        Log.i(TAG, "logAction " + action + " " + params);
    }
}
