/*
 * Drives the SDK from CPSTools against the Backend test server and checks each request form it
 * sends: the verify on init, the register, start and payment reports, and the cases where nothing
 * may be sent. Every test first sets the channel, the device ids and a logged-in user, then calls
 * init, so the verify answer decides whether reporting is on. backend.next waits up to the given
 * milliseconds for the next form and gives null when none came.
 */
package com.brivovex.sdk.cps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.norteria.gdtsdk.GDTDataSubmitSDKImpl;
import com.norteria.sdkpubliclib.UserParameter;
import com.norteria.sdkpubliclib.cps.CPSBean;
import com.norteria.sdkpubliclib.cps.CPSSDKInterface;
import com.norteria.sdkpubliclib.cps.CPSType;
import com.norteria.sdkpubliclib.cps.PayParameter;
import com.norteria.sdkpubliclib.utils.Cryptography;

import java.util.Map;
import java.util.TreeMap;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import testing.Backend;
import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class CPSToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * laterStartsAreReportedAtMostOnceIn30Seconds builds its own GDTDataSubmitSDKImpl and passes
     * that to init instead of this one.
     */
    private final CPSSDKInterface sdk = CPSTools.getInstance();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // Granted up front so that onResume reports a start without asking;
        // startIsSentOnlyWhenTheUserGrantsThePermission takes it away again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        sdk.applicationInitParams(new CPSBean("ch7"));
        // Answers the SDK's device-id callback at once with imei-7 and oaid-7, which the report
        // forms then carry.
        sdk.initOaid(app, callBack -> callBack.oaid("imei-7", true, "oaid-7", ""));
        sdk.loginEvent("u7", "oaid-7", CPSType.LoginState.Login, null);
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    private Bundle metaData() {
        // Returns the live meta-data Bundle of the installed package. The next meta-data read sees
        // any change made to it, which is how the tests switch settings between inits.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    /** init, and the verify request that it sends, once its answer has been taken in. */
    private Map<String, String> init(CPSSDKInterface sdk) throws Exception {
        // Cleared so that the wait below can match only this init's log line, not one left by an
        // earlier init.
        ShadowLog.clear();
        sdk.init(app);
        // The verify form, or null when none came within three seconds.
        Map<String, String> form = backend.next(3000);
        // every outcome of the verify call logs a line that says whether reporting is on (开启)
        Host.waitFor(() -> ShadowLog.getLogs().stream().anyMatch(item -> (item.tag + item.msg).contains("开启")));
        return form;
    }

    private Map<String, String> report(String type) throws Exception {
        Map<String, String> form = backend.next(3000);
        assertEquals("report", form.get("route"));
        assertEquals(type, form.get("type"));
        return form;
    }

    /** The next n requests, keyed by route and report type, in their order. */
    private Map<String, Map<String, String>> requests(int n) throws Exception {
        // A TreeMap sorts by key, so the result reads paynum, report3, report4 whatever order the
        // requests arrived in; of two forms with the same key, only the later is kept.
        Map<String, Map<String, String>> seen = new TreeMap<>();
        for (int i = 0; i < n; i++) {
            Map<String, String> form = backend.next(3000);
            // A report of type 4 is keyed report4; paynum has no type and stays paynum.
            seen.put(form.get("route") + form.getOrDefault("type", ""), form);
        }
        return seen;
    }

    private Activity activity() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void initVerifiesWithTheBackend() throws Exception {
        Map<String, String> form = init(sdk);
        assertEquals("verify", form.get("route"));
        assertEquals("1110123456", form.get("user_action_set_id"));
        // The sign is the MD5 of the salt text followed by the time field that the same form
        // sends.
        assertEquals(Cryptography.md5("SIGN_SALT_PLACEHOLDER" + form.get("time")), form.get("sign"));
        // The same id appears in the init line logged under GDTAction.
        assertTrue(Host.logged("GDTAction", "init 1110123456"));

        // With YW_NEW_TENCENT set to true, the next init uses the new_verify route and sends an
        // appKey.
        metaData().putString("YW_NEW_TENCENT", "true");
        form = init(sdk);
        assertEquals("new_verify", form.get("route"));
        assertEquals("wjlj-app-key", form.get("appKey"));
    }

    @Test
    public void registerReportsWithTheChannelUserAndDeviceIds() throws Exception {
        init(sdk);
        sdk.registerEvent(true, CPSType.RegisterType.Account, "u7", new UserParameter(), "oaid-7");
        Map<String, String> form = report("5");
        // order_sn reads null as text, since a register has no order.
        assertEquals("ch7|u7|imei-7|oaid-7|null", form.get("jh_channel") + "|" + form.get("user_id") + "|"
                + form.get("imei") + "|" + form.get("oaid") + "|" + form.get("order_sn"));
        JSONObject content = new JSONObject(form.get("content"));
        assertEquals("register", content.getString("value"));
        assertEquals("1110123456", content.getString("GDTUserActionSetID"));
        assertTrue(Host.logged("GDTAction", "logAction REGISTER"));
    }

    @Test
    public void resumeReportsTheFirstStart() throws Exception {
        init(sdk);
        sdk.onResume(activity());
        JSONObject content = new JSONObject(report("2").get("content"));
        assertEquals("START_APP", content.getString("value"));
        // outer_action_id is the user that loginEvent named in setUp.
        assertEquals("u7", content.getString("outer_action_id"));
        assertTrue(Host.logged("GDTAction", "logAction START_APP"));
    }

    @Test
    public void purchaseReportsThePaymentAndThenTheCompletedOrder() throws Exception {
        init(sdk);
        sdk.payResultEvent("SN9", true, 6.5, CPSType.PayType.Other, new PayParameter("gems"));
        // One successful payment sends three requests: the payment count on paynum and reports of
        // types 4 and 3.
        Map<String, Map<String, String>> seen = requests(3);
        assertEquals("SN9", seen.get("paynum").get("order_sn"));
        for (String type : new String[]{"4", "3"}) {
            JSONObject content = new JSONObject(seen.get("report" + type).get("content"));
            // value is the fee in hundredths, so 6.5 gives 650.
            assertEquals(650, content.getInt("value"));
            assertEquals("gems", content.getString("name"));
            assertEquals("SN9", seen.get("report" + type).get("order_sn"));
        }
        // Type 3 is the completed order; orderIsNotCompletedWhenThePaymentCountIsRefused shows it
        // goes out only after paynum accepts.
        assertTrue(Host.logged("GDTAction", "logAction COMPLETE_ORDER"));
    }

    @Test
    public void onlyAPaymentThatSucceededIsReportedEvenWithoutItsParameter() throws Exception {
        init(sdk);
        sdk.payResultEvent("SN8", false, 6.5, CPSType.PayType.Other, new PayParameter("gems"));
        assertNull(backend.next(500));
        // payTrainEvent with a null parameter still reports all three requests for SN9.
        sdk.payTrainEvent("SN9", 6.5, null);
        Map<String, Map<String, String>> seen = requests(3);
        assertEquals("[paynum, report3, report4]", seen.keySet().toString());
        for (Map<String, String> form : seen.values()) {
            assertEquals("SN9", form.get("order_sn"));
        }
    }

    @Test
    public void reportingStaysOffWithoutTheSettingsOrAVerifiedAnswer() throws Exception {
        init(sdk);
        metaData().remove("GDTUserActionSetID");
        // Called directly because, with no action set id, init sends no verify request for the
        // helper to wait on.
        sdk.init(app);
        sdk.registerEvent(true, CPSType.RegisterType.Account, "u7", null, "oaid-7");
        assertNull(backend.next(500));

        metaData().putString("GDTUserActionSetID", "1110123456");
        init(sdk);
        // From here on the backend answers verify with code 403, which the next init takes as not
        // verified.
        backend.answer("verify", "{\"code\": 403}");
        init(sdk);
        sdk.registerEvent(true, CPSType.RegisterType.Account, "u7", null, "oaid-7");
        assertNull(backend.next(500));
    }

    @Test
    public void laterStartsAreReportedAtMostOnceIn30Seconds() throws Exception {
        // A separate instance with its own device ids, passed to init in place of sdk.
        GDTDataSubmitSDKImpl fresh = new GDTDataSubmitSDKImpl();
        fresh.initOaid(app, callBack -> callBack.oaid("imei-7", true, "oaid-7", ""));
        init(fresh);
        Activity activity = activity();
        fresh.onResume(activity);
        // The first resume reports type 2, the next reports type 1, and a third within 30 seconds
        // sends nothing.
        report("2");
        fresh.onResume(activity);
        report("1");
        fresh.onResume(activity);
        assertNull(backend.next(500));
    }

    @Test
    public void startIsSentOnlyWhenTheUserGrantsThePermission() throws Exception {
        init(sdk);
        // Denied so that onResume has to ask for the permission on the activity.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity activity = activity();
        String[] asked = {Manifest.permission.READ_PHONE_STATE};
        sdk.onResume(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(asked[0], request.requestedPermissions[0]);
        // The activity forwards this result to PermissionManager, and a refusal sends no start.
        activity.onRequestPermissionsResult(request.requestCode, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(backend.next(500));

        // Resuming again asks again; this time the grant comes back and the start report follows.
        sdk.onResume(activity);
        shadowOf(app).grantPermissions(asked[0]);
        activity.onRequestPermissionsResult(request.requestCode, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        report("2");
    }

    @Test
    public void orderIsNotCompletedWhenThePaymentCountIsRefused() throws Exception {
        // Set before init so that the payment count is refused with code 500.
        backend.answer("paynum", "{\"code\": 500, \"msg\": \"no\"}");
        init(sdk);
        sdk.payResultEvent("SN9", true, 6.5, CPSType.PayType.Other, new PayParameter("gems"));
        // Only the count and the type 4 report go out; the completed order is held back.
        assertEquals("[paynum, report4]", requests(2).keySet().toString());
        assertNull(backend.next(500));
    }
}
