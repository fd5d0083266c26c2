package com.lingwan.lssuedsdk;

import android.app.Activity;
import android.util.Log;

import com.lingwan.lssuedsdk.bean.params.GameRoleParams;

/**
 * Stand-in for the publishing SDK (sign-in, role reports and prompts are not rebuilt): each call
 * logs what it received under the tag "LWSDK". It shows no UI, so the prompt's callback is not
 * called.
 */
public final class LWSDK {
    private static final String TAG = "LWSDK";
    private static final LWSDK instance = new LWSDK();

    public static LWSDK getInstance() {
        return instance;
    }

    public void submitRoleInfo(Activity activity, GameRoleParams params) {
        Log.i(TAG, "submitRoleInfo " + params);
    }

    public void showTrigAntiIndulgence(Activity activity, int level, RealNameCallback callback) {
        Log.i(TAG, "showTrigAntiIndulgence level=" + level);
    }

    public void switchAccount(Activity activity) {
        Log.i(TAG, "switchAccount");
    }
}
