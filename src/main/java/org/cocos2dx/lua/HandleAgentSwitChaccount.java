/*
 * Switches the account through LWSDK after hopping to the UI thread and then to the GL thread;
 * handle returns "" before either runs.
 */
package org.cocos2dx.lua;

import com.lingwan.lssuedsdk.LWSDK;

class HandleAgentSwitChaccount implements IHandler {
    @Override
    public String handle(final AppInterface app, String fun, final String arg,
                         String key) throws Exception {
        app._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppInterface.getActivity().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // The shared flag is set to "1" before switchAccount is called, so it
                        // already holds that value when the switch starts.
                        AppActivity.is_switchaccount="1";
                        LWSDK.getInstance().switchAccount(AppInterface.getActivity());
                    }

                });
            }
        });

        return "";
    }
}
