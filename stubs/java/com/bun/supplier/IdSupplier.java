package com.bun.supplier;

/**
 * Stand-in for the device-id SDK's supplier: whether the phone has an OAID, and the OAID.
 */
public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
