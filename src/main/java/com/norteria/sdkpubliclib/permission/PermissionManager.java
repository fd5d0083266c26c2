/*
 * Keeps one callback per permission from requestPermissions until the matching result arrives,
 * then removes it and calls accept, reject or alwaysReject. A permission already held is answered
 * at once, without a dialog.
 */
package com.norteria.sdkpubliclib.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for a runtime permission on the host's activity. The host activity passes its
 * onRequestPermissionsResult on to this class, which gives the answer to the waiting callback.
 */
public final class PermissionManager {
    /**
     * Marks the requests made here; results that carry any other code are ignored.
     */
    private static final int REQUEST_CODE = 7301;
    private static final PermissionManager instance = new PermissionManager();

    /**
     * Holds the pending callbacks, keyed by permission. A second request for the same permission
     * before its answer replaces the first callback, which is then never called.
     */
    private final Map<String, PermissionCallBack> waiting = new HashMap<>();

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return instance;
    }

    public void requestPermissions(Activity activity, String permission, PermissionCallBack callBack) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            callBack.accept(permission);
            return;
        }
        waiting.put(permission, callBack);
        activity.requestPermissions(new String[]{permission}, REQUEST_CODE);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            // Uses remove rather than get, so each callback fires at most once, and a repeated
            // result finds nothing and is skipped.
            PermissionCallBack callBack = waiting.remove(permissions[i]);
            if (callBack == null) {
                continue;
            }
            // A cancelled request comes back without results and counts as refused.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                callBack.accept(permissions[i]);
            } else if (activity.shouldShowRequestPermissionRationale(permissions[i])) {
                callBack.reject(permissions[i]);
            } else {
                callBack.alwaysReject(permissions[i]);
            }
        }
    }
}
