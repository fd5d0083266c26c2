/*
 * Collects up to two per-slot IMEI or device-id strings into a MarkEntity, trying several
 * TelephonyManager lookups in turn and keeping the first non-empty value for each slot.
 * getImei(int) is tried first through reflection. Slots still empty then try
 * getDeviceIdGemini(int), and if that method is missing or fails, getDeviceId(int). Slot 0 alone
 * has a last fallback to the no-argument getDeviceId. Errors are swallowed at each stage, so the
 * returned entity may hold empty strings or null.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 获取设备唯一标识工具类
 */
@SuppressLint("NewApi")
public class MarkUtils {

    /**
     * Lazily created singleton; the class keeps no other instance state.
     */
    private static MarkUtils instance;
    private static String TAG = MarkUtils.class.getName();

    public static MarkUtils getInstance() {
        if (instance == null) {
            synchronized (MarkUtils.class) {
                if (instance == null) {
                    instance = new MarkUtils();
                }
            }
        }
        return instance;
    }

    // 通过反射调用 TelephonyManager 的 getImei(int) 方法
    private static String getIMEI(Context context, int index) {
        // Stays "" when the method is missing or the call throws, since every exception is caught
        // below.
        String imei = "";
        try {
            TelephonyManager telephony =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method method = telephony.getClass().getMethod("getImei", int.class);
            // A failure inside getImei, such as a permission error, arrives wrapped in an
            // exception and is swallowed, leaving "".
            imei = (String) method.invoke(telephony, index);
        } catch (Exception e) {
        }

        return imei;
    }

    /**
     * 获取双卡手机唯一标识
     *
     * @param mContext
     * @return 用于获取双卡手机的IMEI(卡槽1)和IMEI(卡槽2)
     */
    public MarkEntity getPhoneMarkInfo(Context mContext) {

        MarkEntity markEntity = new MarkEntity();
        try {
            // Used only by the final no-argument fallback below.
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

            markEntity.setImei1(getIMEI(mContext, 0));
            markEntity.setImei2(getIMEI(mContext, 1));


            // 先尝试 getDeviceIdGemini，不存在时退回 getDeviceId
            try {
                // If the slot 0 lookup throws, slot 1 is not tried with getDeviceIdGemini; control
                // jumps to the getDeviceId branch for every slot still empty.
                if (TextUtils.isEmpty(markEntity.getImei1())) {
                    markEntity.setImei1(getDeviceIdBySlot(mContext, "getDeviceIdGemini", 0));
                }
                if (TextUtils.isEmpty(markEntity.getImei2())) {
                    markEntity.setImei2(getDeviceIdBySlot(mContext, "getDeviceIdGemini", 1));
                }
            } catch (GeminiMethodNotFoundException e) {
                // Second lookup name; if it also throws, the slots stay as they are with no
                // further retry here.
                try {
                    if (TextUtils.isEmpty(markEntity.getImei1())) {
                        markEntity.setImei1(getDeviceIdBySlot(mContext, "getDeviceId", 0));
                    }
                    if (TextUtils.isEmpty(markEntity.getImei2())) {
                        markEntity.setImei2(getDeviceIdBySlot(mContext, "getDeviceId", 1));
                    }
                } catch (GeminiMethodNotFoundException e1) {

                }
            }

            // Context.checkSelfPermission exists only from API 23 (M), so the version test comes
            // first and short-circuits on older releases, where the call is made without a
            // permission check.
            if (TextUtils.isEmpty(markEntity.getImei1())
                    && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                markEntity.setImei1(telephonyManager.getDeviceId());
            }

        } catch (Exception e) {
            // Any exception, for example from getDeviceId, is printed and the partly filled entity
            // is still returned.
            e.printStackTrace();
        }

        return markEntity;
    }

    /**
     * Any failure, including an exception thrown by the invoked method itself, becomes
     * GeminiMethodNotFoundException. A null result returns null rather than "".
     */
    private static String getDeviceIdBySlot(Context context, String predictedMethodName, int slotID)
            throws GeminiMethodNotFoundException {
        String deviceId = null;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Method getDeviceId = telephony.getClass().getMethod(predictedMethodName, int.class);
            Object result = getDeviceId.invoke(telephony, slotID);
            if (result != null) {
                deviceId = result.toString();
            }
        } catch (Exception e) {
            throw new GeminiMethodNotFoundException(predictedMethodName);
        }

        return deviceId;
    }

    /**
     * Checked exception used only to make the caller switch to the next method name.
     */
    private static class GeminiMethodNotFoundException extends Exception {

        private static final long serialVersionUID = -3241033488141442594L;

        public GeminiMethodNotFoundException(String info) {
            super(info);
        }
    }
}
