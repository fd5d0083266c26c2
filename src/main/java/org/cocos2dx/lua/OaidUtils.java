/*
 * Fetches the device OAID through MdidSdkHelper. getDeviceOaid initialises the SDK with this
 * object as listener and logs the return code; the SDK reports through OnSupport, which stores the
 * OAID in a static field read by getOaid. getOaid returns "" until that callback has stored a
 * non-empty value, so getDeviceOaid must run first, and the result may arrive later.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class OaidUtils implements IIdentifierListener {

    private static OaidUtils instance;
    /**
     * Static, so shared by all instances; written only in OnSupport.
     */
    private static String mOaid;

    public static OaidUtils getInstance() {
        if (instance == null) {
            synchronized (OaidUtils.class) {
                if (instance == null) {
                    instance = new OaidUtils();
                }
            }
        }
        return instance;
    }

    public String getOaid() {
        return TextUtils.isEmpty(mOaid) ? "" : mOaid;
    }


    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        String oaid = "";
        // A null supplier leaves any earlier value unchanged.
        if (idSupplier == null) {
            Log.e(getClass().getName(), "idSupplier为null ");
        } else {
            if (idSupplier.isSupported()) {
                oaid = idSupplier.getOAID();
                Log.d(getClass().getName(), "支持的oaid设备类型: " + oaid);
            }
            // An unsupported supplier overwrites any earlier value with "".
            mOaid = oaid;
        }
    }

    private int initOaidSDK(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    /**
     * 进行Oaid的获取
     */
    public void getDeviceOaid(Context context) {
        // 按 SDK 初始化返回码输出日志
        int errorCode = initOaidSDK(context);
        // Only these five codes produce a log line; any other return code passes silently.
        if (errorCode == 1008612) {
            Log.d(getClass().getName(), "getDeviceOaid:不支持的设备 ");
        } else if (errorCode == 1008613) {
            Log.d(getClass().getName(), "getDeviceOaid:加载配置文件出错 ");
        } else if (errorCode == 1008611) {
            Log.d(getClass().getName(), "getDeviceOaid: 不支持的设备厂商");
        } else if (errorCode == 1008614) {
            Log.d(getClass().getName(), "getDeviceOaid: 获取接口是异步的，结果会在回调中返回");
        } else if (errorCode == 1008615) {
            Log.d(getClass().getName(), "getDeviceOaid: 反射调用出错");
        }
    }

}
