/*
 * Reports app launches, registrations and payments to the GDTAction library and to a backend over
 * HTTP. Nothing is reported until a check request sent during init answers with code 200. Device
 * ids come in through initOaid, the channel through applicationInitParams and the user id through
 * loginEvent; updateGDTLog adds all of them to every upload. init must run before any event
 * method, because it sets content, the JSON template each event copies, and starts the async check
 * that sets gdtReportEnabled. Events that arrive before that check answers are dropped. A
 * successful payment also triggers completeOrder, which asks the server again and, on code 200,
 * reports a completed order.
 */
package com.norteria.gdtsdk;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.qq.gdt.action.GDTAction;
import com.norteria.sdkpubliclib.UserParameter;
import com.norteria.sdkpubliclib.api.COMMON_URL;
import com.norteria.sdkpubliclib.cps.AbstractCPSImpl;
import com.norteria.sdkpubliclib.cps.CPSBean;
import com.norteria.sdkpubliclib.cps.CPSSDKInterface;
import com.norteria.sdkpubliclib.cps.CPSType;
import com.norteria.sdkpubliclib.cps.LoginParameter;
import com.norteria.sdkpubliclib.cps.PayParameter;
import com.norteria.sdkpubliclib.permission.PermissionCallBack;
import com.norteria.sdkpubliclib.permission.PermissionManager;
import com.norteria.sdkpubliclib.utils.BasePreference;
import com.norteria.sdkpubliclib.utils.CPSUtil;
import com.norteria.sdkpubliclib.utils.Cryptography;
import com.norteria.sdkpubliclib.utils.TimeUtil;
import com.norteria.sdkpubliclib.utils.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import site.leojay.tools.sdk.SDKAnnotation;

@SDKAnnotation(
        interClasses = {CPSSDKInterface.class},
        interInstanceMethodNames = {"getInstance"},
        packageName = "com.brivovex.sdk.cps",
        sdkName = "CPSTools")
public class GDTDataSubmitSDKImpl extends AbstractCPSImpl {
    private static final String TAG = "GDT-";
    // Read from manifest meta-data in init; the literal "null" stays only until init runs.
    private String gdtUserActionSetID = "null";
    // Set by loginEvent. START_APP payloads treat "null" as no user, but updateGDTLog still sends
    // it as the user_id form field.
    private String user_id = "null";
    // Filled in by the DeviceIdCallBack set up in initOaid, and sent with every backend upload.
    private String imei = "null";
    private String oaid;
    // Volatile because the OkHttp callbacks in init write it while lifecycle and event methods
    // read it. Every report path returns early while it is false.
    private volatile boolean gdtReportEnabled = false;//是否开启GDT上报权限
    // Replaced by the bean's channel id; updateGDTLog sets it back to "debug" when it is empty or
    // "null".
    private String jh_channel = "debug";
    // Minimum gap of 30 seconds, in milliseconds, between two non-first START_APP uploads in
    // start_app.
    private static final long TIME_INTERVAL = 30 * 1000;
    // Time in ms of the last non-first START_APP upload. It starts at 0, so the first such upload
    // in a process always passes the 30 s check.
    private long mLastClickTime = 0;

    // JSON template from CPSUtil.toContent. Each event parses it into a new JSONObject, so keys
    // added for one event never leak into the next.
    private String content;

    @Override
    public void applicationInitParams(CPSBean bean) {
        super.applicationInitParams(bean);
        // Kept so updateGDTLog can send it as jh_channel.
        jh_channel = bean.getChannelId();
    }

    @Override
    public void initOaid(Context context, final CPSSDKInterface.CPSCallbackListener<CPSSDKInterface.DeviceIdCallBack> l) {
        super.initOaid(context, l);
        // Hands a callback to the listener; whatever ids it delivers overwrite the fields that
        // updateGDTLog sends.
        l.oaid(new CPSSDKInterface.DeviceIdCallBack() {
            @Override
            public void oaid(String imei, boolean isOaidSupported, String oaid, String vaid) {
                GDTDataSubmitSDKImpl.this.imei = imei;
                GDTDataSubmitSDKImpl.this.oaid = oaid;
            }
        });
    }

    @Override
    public void init(Application application) {
        Log.v(TAG, "channel:" + jh_channel);
        gdtUserActionSetID = getGDTUserActionSetID(application.getApplicationContext());
        String gdtAppSecretKey = getGDTAppSecretKey(application.getApplicationContext());
        // Without both meta-data values, reporting stays disabled and content is never set.
        if (TextUtils.isEmpty(gdtUserActionSetID) || TextUtils.isEmpty(gdtAppSecretKey)) {
            gdtReportEnabled = false;
            return;
        }
        content = CPSUtil.toContent(application, null);
        // The GDTAction library is set up before the server check answers, but nothing is logged
        // to it until gdtReportEnabled is true.
        GDTAction.init(application, gdtUserActionSetID, gdtAppSecretKey);
        // Whole seconds since the epoch. The same string goes into the time field and the md5
        // sign, so time 1234 is signed as md5 of the fixed prefix followed by "1234".
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String appkey = Util.getYW_APPKEY(application);
        String sign = Cryptography.md5("SIGN_SALT_PLACEHOLDER" + time);
        // Only the exact meta-data value "true" picks NEW_AD_VERIFY, which sends appKey. Any other
        // value, or none, picks AD_VERIFY, which sends the user action set id instead.
        if ("true".equals(Util.getMetaData(application, "YW_NEW_TENCENT"))) {
            Log.v(TAG, "new：tencent");
            OkHttpUtils
                    .post()
                    .url(COMMON_URL.NEW_AD_VERIFY)
                    .addParams("time", time)
                    .addParams("appKey", appkey)
                    .addParams("sign", sign)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network failure leaves reporting disabled for the rest of the
                            // process, because no request is retried.
                            gdtReportEnabled = false;
                            Log.d("GDT是否开启SDK上报-onError", e.getMessage());
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // optInt returns 0 when "code" is missing, so a reply without a
                                // code also disables reporting.
                                if (jsonObject.optInt("code") == 200) {
                                    gdtReportEnabled = true;
                                    Log.d("GDT是否开启SDK上报 == ", "开启 ");
                                } else {
                                    gdtReportEnabled = false;
                                    Log.d("GDT是否开启SDK上报 == ", "未开启 ");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                gdtReportEnabled = false;
                                Log.d("GDT是否开启SDK上报", "-JSONException " + e.getMessage());
                            }
                        }
                    });
        } else {
            Log.v(TAG, "old：gdt");
            OkHttpUtils
                    .post()
                    .url(COMMON_URL.AD_VERIFY)
                    .addParams("time", time)
                    .addParams("user_action_set_id", gdtUserActionSetID)
                    .addParams("sign", sign)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            gdtReportEnabled = false;
                            Log.d(TAG, "GDT是否开启SDK上报-onError:" + e.getMessage());
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Same rule as the other branch: only code 200 enables reporting.
                                if (jsonObject.optInt("code") == 200) {
                                    gdtReportEnabled = true;
                                    Log.d(TAG, "GDT是否开启SDK上报 == 开启 ");
                                } else {
                                    gdtReportEnabled = false;
                                    Log.d(TAG, "GDT是否开启SDK上报 == 未开启 ");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                gdtReportEnabled = false;
                                Log.d(TAG, "GDT是否开启SDK上报 -JSONException " + e.getMessage());
                            }
                        }
                    });
        }
        // Runs right after the request is queued, before either callback has set gdtReportEnabled.
        Log.d(TAG, "initApplication appkey: " + appkey + "-time:" + time + "-sign:" + sign);
    }

    private String getGDTUserActionSetID(Context context) {
        return Util.getMetaData(context, "GDTUserActionSetID");
    }

    private String getGDTAppSecretKey(Context context) {
        return Util.getMetaData(context, "GDTAppSecretKey");
    }

    @Override
    public void initAct(Activity activity) {
    }

    @Override
    public void loginEvent(String user_id, String oaid, CPSType.LoginState loginState, @Nullable LoginParameter loginParameter) {
        this.user_id = user_id;
    }

    @Override
    public void logoutEvent() {
    }

    @Override
    public void registerEvent(boolean isRegistered, @NonNull CPSType.RegisterType registerType, @Nullable String localMemberId, UserParameter userParameter, String oaid) {
        // Dropped, not queued, while the server check is still pending or has failed.
        if (gdtReportEnabled == false) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            // GDTAction gets the bare template. "value" is added only afterwards, so only the
            // backend upload of type "5" carries "register".
            GDTAction.logAction("REGISTER", jsonObject);
            jsonObject.put("value", "register");
            updateGDTLog("5", jsonObject.toString(), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void payTrainEvent(String yw_order_sn, double payFee, @Nullable PayParameter payParameter) {
        // Treated as a successful payment of type Other, so it follows the full purchase path,
        // including completeOrder.
        payResultEvent(yw_order_sn, true, payFee, CPSType.PayType.Other, payParameter);
    }

    @Override
    public void payResultEvent(String yw_order_sn, boolean mPayResult, double payFee, CPSType.PayType sdkPayType, @Nullable PayParameter payParameter) {
        // Failed payments are never reported.
        if (gdtReportEnabled == false || mPayResult == false) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            // The fee is multiplied by 100 and truncated to an int; for example 6.0 becomes 600.
            jsonObject.put("value", (int) (payFee * 100));
            // With no PayParameter, org.json drops the "name" key, because putting null removes
            // it.
            jsonObject.put("name", payParameter == null ? null : payParameter.getProduct());
            GDTAction.logAction("PURCHASE", jsonObject);
            // Purchase upload of type "4", carrying the order number; completeOrder then asks the
            // server about the same order.
            updateGDTLog("4", jsonObject.toString(), yw_order_sn);
            completeOrder(yw_order_sn, payFee, payParameter == null ? null : payParameter.getProduct());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        if (gdtReportEnabled == false) {
            return;
        }
        // Tracks the first launch day and a one-time flag. The first resume stores today; a later
        // resume whose stored day is yesterday sets HAS_SECOND_START_APP_DAY_UP once, and it is
        // never cleared.
        BasePreference basePreference = new BasePreference(activity);
        String startAppDay = basePreference.getString("GDT_START_APP_DAY");
        boolean hasSecondStartAppDayUp = basePreference.getBoolean("HAS_SECOND_START_APP_DAY_UP");
        String nowDay = TimeUtil.nowDay();
        boolean isSecondDay = false;
        if (TextUtils.isEmpty(startAppDay)) {
            basePreference.setString("GDT_START_APP_DAY", nowDay);
        } else {
            if (TimeUtil.isYesterday(startAppDay)) {
                if (hasSecondStartAppDayUp == false) {
                    isSecondDay = true;
                    hasSecondStartAppDayUp = true;
                    basePreference.setBoolean("HAS_SECOND_START_APP_DAY_UP", hasSecondStartAppDayUp);
                }
            }
        }
        // From API 23 (M), READ_PHONE_STATE must be granted at runtime before START_APP is
        // reported. Below that, the report is made straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission(activity, isSecondDay);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(content);
                // outer_action_id is added only for a real user id, not the "null" placeholder.
                if (!TextUtils.isEmpty(user_id) && !"null".equals(user_id)) {
                    jsonObject.put("outer_action_id", user_id);
                }

                // GDTAction logs the payload before "value" is added; only the backend copy has
                // value START_APP.
                GDTAction.logAction("START_APP", jsonObject);
                jsonObject.put("value", "START_APP");
                start_app(activity, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity activity, boolean isSecondDay) {
        // Permission already granted: report on this resume without asking.
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                if (!TextUtils.isEmpty(user_id) && !"null".equals(user_id)) {
                    jsonObject.put("outer_action_id", user_id);
                }

                GDTAction.logAction("START_APP", jsonObject);
                jsonObject.put("value", "START_APP");
                start_app(activity, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Only accept reports START_APP. On reject or alwaysReject nothing is reported for
                // this resume, and the next resume asks again.
                PermissionManager.getInstance().requestPermissions(activity, Manifest.permission.READ_PHONE_STATE, new PermissionCallBack() {
                    @Override
                    public void accept(String permission) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            if (!TextUtils.isEmpty(user_id) && !"null".equals(user_id)) {
                                jsonObject.put("outer_action_id", user_id);
                            }
                            GDTAction.logAction("START_APP", jsonObject);
                            jsonObject.put("value", "START_APP");
                            start_app(activity, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void reject(String permission) {

                    }

                    @Override
                    public void alwaysReject(String permission) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // The first call ever for this app's data, tracked in the NorteriaConfig preferences, uploads
    // type "2" (activation). Every later call uploads type "1" (launch), at most once per 30 s per
    // process. For example, resumes at 0 s, 10 s and 40 s upload at 0 s and 40 s only.
    private void start_app(Context activity, JSONObject jsonObject) {
        SharedPreferences sp = activity.getSharedPreferences("NorteriaConfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        boolean first_start_app = sp.getBoolean("first_start_app", true);
        if (first_start_app) {
            // The flag is cleared before the upload, so activation is sent at most once even if
            // that request fails.
            editor.putBoolean("first_start_app", false);
            editor.apply();
            updateGDTLog("2", jsonObject.toString(), null);
        } else {
            long currentTime = System.currentTimeMillis();
            boolean update = (currentTime - mLastClickTime) > TIME_INTERVAL;
            if (!update) {
                return;
            }
            mLastClickTime = currentTime;
            updateGDTLog("1", jsonObject.toString(), null);
        }

    }

    // Builds the backend record and posts it to AD_URL. Type codes match the log labels: "1"
    // launch, "2" activation, "3" order, "4" payment, "5" register. The reply is only logged.
    private void updateGDTLog(String type, String gdtContent, String yw_order_sn) {
        try {
            // Parses the string back into a new object, so the device fields added here never
            // touch the caller's object.
            JSONObject jsonObject = new JSONObject(gdtContent);
            jsonObject.put("GDTUserActionSetID", gdtUserActionSetID);
            jsonObject.put("os_version", Build.VERSION.RELEASE);
            jsonObject.put("phone_model", Build.MODEL);
            // If the OAID has not arrived, org.json drops this key, because putting null removes
            // the mapping.
            jsonObject.put("oaid", oaid);
            jsonObject.put("imei", imei);
            String msg;
            switch (type) {
                case "1":
                    msg = "启动";
                    break;
                case "2":
                    msg = "激活";
                    break;
                case "3":
                    msg = "下单";
                    break;
                case "4":
                    msg = "付费";
                    break;
                case "5":
                    msg = "注册";
                    break;
                default:
                    msg = "null";
                    break;
            }
            Log.d(TAG, "GDT日志上报-上报类型：" + msg + "  上报内容：" + jsonObject.toString());
            // A missing order number is sent as the literal "null".
            if (TextUtils.isEmpty(yw_order_sn)) {
                yw_order_sn = "null";
            }
            // Writes back to the field, so the fallback also applies to later uploads.
            if (TextUtils.isEmpty(jh_channel) || "null".equals(jh_channel)) {
                jh_channel = "debug";
            }
            Log.e(TAG, "GDT上报ChannelId :" + jh_channel);
            // Signed the same way as in init: md5 of the fixed prefix plus the current seconds.
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            String sign = Cryptography.md5("SIGN_SALT_PLACEHOLDER" + time);
            OkHttpUtils
                    .post()
                    .url(COMMON_URL.AD_URL)
                    .addParams("time", time)
                    .addParams("jh_channel", jh_channel)
                    .addParams("user_id", user_id)
                    .addParams("type", type)
                    .addParams("imei", imei)
                    .addParams("oaid", oaid)
                    .addParams("order_sn", yw_order_sn)
                    .addParams("content", jsonObject.toString())
                    .addParams("sign", sign)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Errors are only logged; the event is not queued or retried.
                            Log.d(TAG, "GDT日志上报-接口返回错误：" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject result = new JSONObject(response);
                                int errcode = result.optInt("code");
                                Log.d(TAG, "GDT日志上报-接口返回" + errcode + ":" + result.optString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.d(TAG, "GDT日志上报-接口返回异常：" + e.getMessage());

                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查询订单是否完成，并上报
    private void completeOrder(String yw_order_sn, double payFee, String product_name) {
        // Checks gdtReportEnabled again, and skips orders without a number, since the query needs
        // order_sn.
        if (gdtReportEnabled == false || yw_order_sn == null) {
            return;
        }
        try {
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            String sign = Cryptography.md5("SIGN_SALT_PLACEHOLDER" + time);
            // Asks AD_PAYNUM about this user and order; only a reply with code 200 turns the
            // payment into a COMPLETE_ORDER report.
            OkHttpUtils
                    .post()
                    .url(COMMON_URL.AD_PAYNUM)
                    .addParams("time", time)
                    .addParams("user_id", user_id)
                    .addParams("order_sn", yw_order_sn)
                    .addParams("sign", sign)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d(TAG, "GDT查询下单数接口异常：" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject result = new JSONObject(response);
                                int errcode = result.optInt("code");
                                Log.d(TAG, "GDT查询下单数-接口返回" + result.optString("msg"));
                                if (errcode == 200) {
                                    // Rebuilt from the template because this callback runs later.
                                    // It gets the same value and name as the purchase, so 6.0 is
                                    // again sent as 600.
                                    JSONObject jsonObject = new JSONObject(content);
                                    jsonObject.put("value", (int) (payFee * 100));
                                    jsonObject.put("name", product_name);
                                    GDTAction.logAction("COMPLETE_ORDER", jsonObject);
                                    // Order upload of type "3", linked to the same order number as
                                    // the purchase upload of type "4".
                                    updateGDTLog("3", jsonObject.toString(), yw_order_sn);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.d(TAG, "GDT查询下单数-接口返回" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
