/*
 * Calls the Lua handlers through AppInterface.callJava as the scripts do, and checks what they
 * post to the Backend test server and log under LWSDK, along with the device and OAID ids that
 * MarkUtils and OaidUtils give. setUp launches AppActivity so the handlers have a bound activity,
 * and it resets the real-name flags because those static fields outlive each test.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.bun.supplier.IdSupplier;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import testing.Backend;
import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class LuaHandlersTest {
    /**
     * Left open on purpose: role appends the type and the closing brace.
     */
    private static final String ROLE = "{\"account\": \"acc\", \"actorid\": \"77\", \"actorname\": \"Hero\", "
            + "\"level\": \"12\", \"vip_level\": \"2\", \"server_real\": \"12\", \"balance\": \"500\", "
            + "\"money\": \"1999\", \"battle_power\": \"3300\", \"guildname\": \"G\", \"create_time\": \"99\", ";

    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowTelephonyManager phone;
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        phone = shadowOf(app.getSystemService(TelephonyManager.class));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(AppActivity.class).setup();
        // Resets is_bind_id and is_adult to "0", since the static state from a previous test would
        // otherwise carry over.
        AppActivity.realNameCallback.onRealName(false, false);
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    private static String role(String type) {
        return ROLE + "\"type\": \"" + type + "\"}";
    }

    @Test
    public void addictionAsksTheServerAndShowsItsPrompt() throws Exception {
        // The answer for the addiction route; ret 2 leads to the prompt at level 3.
        backend.answer("addiction", "{\"ret\": \"2\"}");
        // The handler returns "" to Lua straight away; the request and the prompt come later, so
        // the checks below wait for them.
        assertEquals("", AppInterface.callJava("Addiction", "{\"minute\": \"45\"}", ""));
        Map<String, String> form = backend.next(3000);
        assertEquals("addiction", form.get("route"));
        assertEquals("45", form.get("minute"));
        // is_adult and is_bind_id_card come from the AppActivity flags, both "0" after setUp.
        assertEquals("0", form.get("is_adult"));
        assertEquals("0", form.get("is_bind_id_card"));
        Host.waitFor(() -> Host.logged("LWSDK", "showTrigAntiIndulgence level=3"));
    }

    @Test
    public void addictionShowsNothingForOtherAnswersOrOnceRealNamed() throws Exception {
        backend.answer("addiction", "{\"ret\": \"4\"}");
        AppInterface.callJava("Addiction", "{}", "");
        // A missing minute is posted as an empty string.
        assertEquals("", backend.next(3000).get("minute"));
        // Gives the answer time to arrive, so a missing prompt shows that ret 4 brings none.
        Thread.sleep(300);
        assertFalse(Host.logged("LWSDK", "showTrigAntiIndulgence"));

        AppActivity.realNameCallback.onRealName(true, true);
        AppInterface.callJava("Addiction", "{\"minute\": \"45\"}", "");
        // Once the player is bound and adult, the handler posts nothing at all.
        assertNull(backend.next(500));
    }

    @Test
    public void switchAccountRunsOnTheGlThread() throws Exception {
        AppActivity.is_switchaccount = "0";
        assertEquals("", AppInterface.callJava("AgentSwitChaccount", "{}", ""));
        // Waits because the switch runs on the GL thread, not on the caller's thread.
        Host.waitFor(() -> Host.logged("LWSDK", "switchAccount"));
        assertEquals("1", AppActivity.is_switchaccount);
    }

    @Test
    public void loginReportSubmitsTheRoleAndPostsTheDeviceIds() throws Exception {
        // Two SIM slots' IMEIs, which the login post sends as imei1 and imei2.
        phone.setImei(0, "860000000000011");
        phone.setImei(1, "860000000000029");
        assertEquals("", AppInterface.callJava("Report", role("4"), ""));
        assertTrue(Host.logged("LWSDK", "reportType=4, roleId=77, roleName=Hero, roleLevel=12, roleUnionName=G, "
                + "serverId=12, serverName=双线12服, roleCreateTime=1451578100, roleVipLevel=2"));
        assertTrue(Host.logged("LWSDK", "roleBalance=500, battle_power=3300, total_recharge=1999"));
        Map<String, String> form = backend.next(3000);
        // Type 4 is the only report type here that also posts to the login route.
        assertEquals("login", form.get("route"));
        assertEquals("acc|77|12|99|1", form.get("account") + "|" + form.get("actorid") + "|"
                + form.get("server_real") + "|" + form.get("create_time") + "|" + form.get("os"));
        assertEquals("860000000000011", form.get("imei1"));
        assertEquals("860000000000029", form.get("imei2"));
        assertFalse(form.get("oaid").isEmpty());
        // The oaid is whatever OaidUtils holds, and it is not empty once the activity has started
        // its lookup.
        assertEquals(OaidUtils.getInstance().getOaid(), form.get("oaid"));
    }

    @Test
    public void reportTypesFollowTheirRules() throws Exception {
        // With only account and guildname set, type 1 logs roleId 1, the account as roleName,
        // level 1 and serverId 0.
        AppInterface.callJava("Report", "{\"type\": \"1\", \"account\": \"acc\", \"guildname\": \"G\"}", "");
        assertTrue(Host.logged("LWSDK", "reportType=1, roleId=1, roleName=acc, roleLevel=1, roleUnionName=G, "
                + "serverId=0, serverName=无"));
        // Type 3 logs a union name other than guildname G, and adds roleUpLevelTime.
        AppInterface.callJava("Report", role("3"), "");
        assertTrue(Host.logged("LWSDK", "reportType=3, roleId=77, roleName=Hero, roleLevel=12, roleUnionName=无工会, "
                + "serverId=12, serverName=双线12服, roleCreateTime=1451578100, roleVipLevel=2, roleUpLevelTime=1451578100"));
        AppInterface.callJava("Report", role("5"), "");
        assertTrue(Host.logged("LWSDK", "reportType=5, roleId=77"));
        // A money of 1999 shows as total_recharge=19 for type 5.
        assertTrue(Host.logged("LWSDK", "total_recharge=19}"));
        AppInterface.callJava("Report", role("6"), "");
        // Type 6 is submitted as type 7.
        assertTrue(Host.logged("LWSDK", "reportType=7, roleId=77"));
        assertFalse(Host.logged("LWSDK", "reportType=6"));
        // Type 9 is checked only in that it posts nothing, at the end.
        AppInterface.callJava("Report", role("9"), "");
        // called as Lua calls, off the UI thread: a balance that is no number must not crash the UI thread
        Thread lua = new Thread(() -> AppInterface.callJava("Report", "{\"type\": \"3\", \"balance\": \"\"}", ""));
        lua.start();
        lua.join();
        // Runs whatever the handler posted to the main thread, so a crash there would fail the
        // test.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", AppInterface.callJava("Nope", role("4"), ""));
        assertTrue(Host.logged("AppInterface", "no handler for Nope"));
        // None of these calls posted anything to the backend.
        assertNull(backend.next(300));
    }

    @Test
    public void markUtilsFallsBackToTheDeviceIdsAndTheLastOneNeedsThePermission() {
        phone.setDeviceId("C");
        MarkEntity mark = MarkUtils.getInstance().getPhoneMarkInfo(app);
        // With a single device id, imei1 takes it and imei2 stays empty.
        assertEquals("C", mark.getImei1());
        assertEquals("", mark.getImei2());
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // Without READ_PHONE_STATE, that single-id fallback gives empty text.
        assertEquals("", MarkUtils.getInstance().getPhoneMarkInfo(app).getImei1());

        phone.setDeviceId(0, "A0");
        phone.setDeviceId(1, "B1");
        mark = MarkUtils.getInstance().getPhoneMarkInfo(app);
        // The per-slot ids win, and they are read even while the permission is still denied.
        assertEquals("A0", mark.getImei1());
        assertEquals("B1", mark.getImei2());
    }

    @Test
    public void oaidKeepsItsValueForANullSupplierAndClearsForAnUnsupportedOne() {
        OaidUtils oaid = OaidUtils.getInstance();
        oaid.OnSupport(true, supplier(true, "X1"));
        // A null supplier leaves X1 in place, while an unsupported supplier clears it to empty.
        oaid.OnSupport(false, null);
        assertEquals("X1", oaid.getOaid());
        oaid.OnSupport(false, supplier(false, "X2"));
        assertEquals("", oaid.getOaid());
    }

    /**
     * An IdSupplier with a fixed support flag and OAID.
     */
    private static IdSupplier supplier(boolean supported, String id) {
        return new IdSupplier() {
            @Override
            public boolean isSupported() {
                return supported;
            }

            @Override
            public String getOAID() {
                return id;
            }
        };
    }
}
