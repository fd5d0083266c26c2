/*
 * Gives empty bodies for applicationInitParams, initOaid and onResume. A subclass that needs none
 * of them implements only the other calls of CPSSDKInterface, and one that overrides them may
 * still call super.
 */
package com.norteria.sdkpubliclib.cps;

import android.app.Activity;
import android.content.Context;

/**
 * Base of each SDK implementation: the calls that a subclass passes on to super need nothing more
 * from the base.
 */
public abstract class AbstractCPSImpl implements CPSSDKInterface {

    @Override
    public void applicationInitParams(CPSBean bean) {
    }

    @Override
    public void initOaid(Context context, CPSCallbackListener<DeviceIdCallBack> l) {
    }

    @Override
    public void onResume(Activity activity) {
    }
}
