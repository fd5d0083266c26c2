package com.norteria.sdkpubliclib;

/**
 * The user's details that a host may hand to registerEvent; the reports read none of them.
 */
public class UserParameter {
}
