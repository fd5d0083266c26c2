/*
 * Runs the whole host flow once against a local server at the AD_URL meta-data address: setup,
 * verify, start, login, register and a successful payment. Its log goes to standard output, so a
 * run shows what the SDK logged instead of asserting on it. System properties supply the host's
 * values.
 */
package com.brivovex.sdk.cps;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.norteria.sdkpubliclib.UserParameter;
import com.norteria.sdkpubliclib.cps.CPSBean;
import com.norteria.sdkpubliclib.cps.CPSSDKInterface;
import com.norteria.sdkpubliclib.cps.CPSType;
import com.norteria.sdkpubliclib.cps.PayParameter;
import com.norteria.sdkpubliclib.utils.Util;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubs.StandInServer;
import testing.Host;

/**
 * The ad-conversion SDK's example: the host's part only, through CPSTools, with the stand-in
 * server (-Dserver.code) and -Dsdk.channel, -Dsdk.user, -Dsdk.order, -Dsdk.fee, -Dsdk.product.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // server.code picks the status the server answers with, 200 by default.
        StandInServer server = StandInServer.start(Util.getMetaData(app, "AD_URL"), "0",
                Integer.getInteger("server.code", 200));
        String user = System.getProperty("sdk.user", "player01");
        String oaid = "oaid-0001";
        try {
            CPSSDKInterface sdk = CPSTools.getInstance();
            sdk.applicationInitParams(new CPSBean(System.getProperty("sdk.channel", "debug")));
            sdk.initOaid(app, callBack -> callBack.oaid("860000000000011", true, oaid, ""));
            sdk.init(app);
            // Waits through Host.settle on the server's request list before going on, here after
            // init and again after the payment.
            Host.settle(server::requests);
            // Granted before onResume so that the start report goes out without a permission
            // dialog.
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            sdk.onResume(Robolectric.buildActivity(AppActivity.class).setup().get());
            sdk.loginEvent(user, oaid, CPSType.LoginState.Login, null);
            sdk.registerEvent(true, CPSType.RegisterType.Account, user, new UserParameter(), oaid);
            sdk.payResultEvent(System.getProperty("sdk.order", "order-0001"), true,
                    Double.parseDouble(System.getProperty("sdk.fee", "6.0")), CPSType.PayType.Other,
                    new PayParameter(System.getProperty("sdk.product", "gems")));
            Host.settle(server::requests);
        } finally {
            // Stops the server even when a call above throws.
            server.stop();
        }
    }
}
