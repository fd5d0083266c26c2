/*
 * Declares the calls the host makes, in the order the tests and the example make them:
 * applicationInitParams and initOaid first, then init, then the login, register, payment and
 * resume events. The device ids come back through the nested callbacks instead of as return
 * values, so the SDK can receive them after initOaid has returned.
 */
package com.norteria.sdkpubliclib.cps;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.norteria.sdkpubliclib.UserParameter;

/**
 * The calls that a host makes on an ad-conversion SDK.
 */
public interface CPSSDKInterface {

    void applicationInitParams(CPSBean bean);

    /**
     * The SDK hands l a DeviceIdCallBack, into which the host gives the device's ids.
     */
    void initOaid(Context context, CPSCallbackListener<DeviceIdCallBack> l);

    void init(Application application);

    void initAct(Activity activity);

    void loginEvent(String user_id, String oaid, CPSType.LoginState loginState, LoginParameter loginParameter);

    void logoutEvent();

    void registerEvent(boolean isRegistered, CPSType.RegisterType registerType, String localMemberId,
                       UserParameter userParameter, String oaid);

    void payTrainEvent(String yw_order_sn, double payFee, PayParameter payParameter);

    void payResultEvent(String yw_order_sn, boolean mPayResult, double payFee, CPSType.PayType sdkPayType,
                        PayParameter payParameter);

    void onResume(Activity activity);

    /**
     * Hands the host one value of type T; with initOaid that value is the DeviceIdCallBack.
     */
    interface CPSCallbackListener<T> {
        void oaid(T t);
    }

    interface DeviceIdCallBack {
        void oaid(String imei, boolean isOaidSupported, String oaid, String vaid);
    }
}
