/*
 * Receives exactly one of the three calls for each answered request, with the permission it
 * concerns.
 */
package com.norteria.sdkpubliclib.permission;

/**
 * The user's answer to one permission request: alwaysReject when they refused and asked not to be
 * asked again.
 */
public interface PermissionCallBack {
    void accept(String permission);

    void reject(String permission);

    void alwaysReject(String permission);
}
