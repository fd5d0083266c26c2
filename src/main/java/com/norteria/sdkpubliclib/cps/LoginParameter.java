package com.norteria.sdkpubliclib.cps;

/**
 * The login's details that a host may hand to loginEvent; the reports read none of them.
 */
public class LoginParameter {
}
