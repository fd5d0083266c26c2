package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.util.UUID;

/**
 * Stand-in for the phone's OAID service (a device service, not rebuilt): this device's OAID is a
 * random UUID made once per process, handed to the listener at once, with the code 0.
 */
public final class MdidSdkHelper {
    private static final String OAID = UUID.randomUUID().toString();

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public boolean isSupported() {
                return true;
            }

            @Override
            public String getOAID() {
                return OAID;
            }
        });
        return 0;
    }
}
