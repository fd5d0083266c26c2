package com.bun.supplier;

/**
 * Stand-in for the device-id SDK's listener: it receives the phone's id supplier.
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
