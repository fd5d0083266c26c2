/*
 * Lists the one value each of login state, register type and pay type that the calls accept.
 */
package com.norteria.sdkpubliclib.cps;

public final class CPSType {

    public enum LoginState {
        Login
    }

    public enum RegisterType {
        Account
    }

    public enum PayType {
        Other
    }

    private CPSType() {
    }
}
