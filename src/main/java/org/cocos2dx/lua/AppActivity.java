/*
 * Starts the game, reads the game server's routes from meta-data, binds itself to AppInterface for
 * the Lua handlers and starts the OAID lookup. The static fields hold state that the Lua handlers
 * and the real-name callback share. getAndroidMark reads the device ids through the bound
 * activity, and getAndroidOaid reads them from OaidUtils.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import com.lingwan.lssuedsdk.RealNameCallback;
import com.norteria.sdkpubliclib.permission.PermissionManager;
import com.norteria.sdkpubliclib.utils.Util;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: the game's state that the Lua handlers share, and their device ids.
 */
public class AppActivity extends Cocos2dxActivity {
    /** "1" once the player has bound an id card or is an adult; "0" until the SDK says so. */
    public static String is_bind_id = "0";
    public static String is_adult = "0";
    /**
     * The tests show the AgentSwitChaccount handler setting this to "1".
     */
    public static String is_switchaccount = "0";
    /** The game server's routes, from the manifest's meta-data of the same names. */
    public static String addiction_url;
    public static String login_url;

    /**
     * Turns the two flags into the "1"/"0" text that the addiction request sends.
     */
    public static final RealNameCallback realNameCallback = new RealNameCallback() {
        @Override
        public void onRealName(boolean bindIdCard, boolean adult) {
            is_bind_id = bindIdCard ? "1" : "0";
            is_adult = adult ? "1" : "0";
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addiction_url = Util.getMetaData(this, "addiction_url");
        login_url = Util.getMetaData(this, "login_url");
        // Binding has to come before any Lua call, because the handlers and getAndroidMark reach
        // the activity only through AppInterface.
        AppInterface.bind(this);
        OaidUtils.getInstance().getDeviceOaid(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets a permission dialog that the SDK opened on this activity reach its
        // waiting callback.
        PermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public static MarkEntity getAndroidMark() {
        return MarkUtils.getInstance().getPhoneMarkInfo(AppInterface.getActivity());
    }

    public static String getAndroidOaid() {
        return OaidUtils.getInstance().getOaid();
    }
}
