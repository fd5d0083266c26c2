package com.lingwan.lssuedsdk;

/**
 * Stand-in for the publishing SDK's real-name callback: the player's answer to its prompt.
 */
public interface RealNameCallback {
    void onRealName(boolean bindIdCard, boolean adult);
}
