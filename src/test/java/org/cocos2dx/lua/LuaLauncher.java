/*
 * Runs one scripted session of the app: the local server from StandInServer takes the app's HTTP
 * calls, the activity is set up, and then each non-blank line of the calls file becomes one
 * AppInterface.callJava call, whose result is printed. After each call, Host.settle idles the main
 * looper until the server's request count stops changing, so replies and their main-thread
 * callbacks finish before the next line runs. The finally block stops the server even when a call
 * throws.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.TelephonyManager;

import com.norteria.sdkpubliclib.utils.Util;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

import stubs.StandInServer;
import testing.Host;

/**
 * The app's start, with Robolectric as the phone: the host's part only. It starts the stand-in
 * server (-Dserver.ret, -Dserver.code), gives the phone two IMEIs and READ_PHONE_STATE, launches
 * AppActivity, then plays the Lua side from the file -Dlua.calls: one call a line, the fun, then
 * its JSON arg.
 */
@RunWith(RobolectricTestRunner.class)
public class LuaLauncher {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // Listens on the host and port of the address that Util.getMetaData gives for
        // addiction_url; ret and code default to "0" and 200.
        StandInServer server = StandInServer.start(Util.getMetaData(app, "addiction_url"),
                System.getProperty("server.ret", "0"), Integer.getInteger("server.code", 200));
        try {
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
            phone.setImei(0, "860000000000011");
            phone.setImei(1, "860000000000029");
            Robolectric.buildActivity(AppActivity.class).setup();
            for (String line : Files.readAllLines(Paths.get(System.getProperty("lua.calls")))) {
                // For the line "  login {\"a\": 1}  " the trim and the limit of 2 give ["login",
                // "{\"a\": 1}"], so spaces inside the JSON are kept. A blank line gives [""] and
                // is skipped below, and a fun with no arg passes "".
                String[] call = line.trim().split("\\s+", 2);
                if (call[0].isEmpty()) {
                    continue;
                }
                System.out.println("lua> " + line.trim());
                String result = AppInterface.callJava(call[0], call.length > 1 ? call[1] : "", "");
                System.out.println("lua< \"" + result + "\"");
                Host.settle(server::requests);
            }
        } finally {
            server.stop();
        }
    }
}
