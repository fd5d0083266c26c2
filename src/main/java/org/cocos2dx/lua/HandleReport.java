/*
 * Turns a JSON role event from the game into a GameRoleParams report for LWSDK.submitRoleInfo.
 * handle queues the work on the UI thread and returns "" at once. The "type" field picks one
 * branch, which fills the params object and submits it. Types "1" and "2" send fixed placeholder
 * role values, types "3" to "6" send the parsed role data, and type "4" also posts device
 * identifiers to AppActivity.login_url. Parse errors are printed and end the event without a
 * submit.
 */
package org.cocos2dx.lua;

import com.lingwan.lssuedsdk.LWSDK;
import com.lingwan.lssuedsdk.bean.params.GameRoleParams;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class HandleReport implements IHandler {

    @Override
    public String handle(final AppInterface app, String fun, final String arg,
                         String key) throws Exception {
        app._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Every field is read with optString, which gives "" for a missing key, so a
                    // missing field reaches the setters as an empty string instead of throwing.
                    JSONObject json_obj = new JSONObject(arg);
                    String guildname = json_obj.optString("guildname");
                    String create_time = json_obj.optString("create_time");
                    String account = json_obj.optString("account");
                    String money = json_obj.optString("money");
                    String server_real = json_obj.optString("server_real");
                    String balance = json_obj.optString("balance");
                    String type = json_obj.optString("type");
                    String actorid = json_obj.optString("actorid");
                    String actorname = json_obj.optString("actorname");


                    // A role without a name is reported under the account string instead.
                    if(actorname.isEmpty()){
                        actorname = account;
                    }
                    String level = json_obj.optString("level");
                    String vip_level =json_obj.optString("vip_level");
                    String battle_power = json_obj.optString("battle_power");
                    GameRoleParams gameRoleParams = new GameRoleParams();

                    // type matches at most one of these string comparisons, so only one branch
                    // runs per call; a type outside "1" to "6" submits nothing.
                    if(type.equals("1")){
                        // The same current time in milliseconds is used for both create and
                        // level-up time. Role id, level, server and money are fixed values, so no
                        // numeric field from arg is parsed in this branch.
                        long time = System.currentTimeMillis();
                        gameRoleParams.setReportType(1);
                        gameRoleParams.setRoleId("1");
                        gameRoleParams.setRoleName(actorname);
                        gameRoleParams.setRoleLevel("1");
                        gameRoleParams.setRoleUnionName(guildname);
                        gameRoleParams.setServerId("0");
                        gameRoleParams.setServerName("无");
                        gameRoleParams.setRoleCreateTime(time);
                        gameRoleParams.setRoleVipLevel("0");
                        gameRoleParams.setRoleUpLevelTime(time);
                        gameRoleParams.setRoleBalance(0);
                        gameRoleParams.setBattle_power("0");
                        gameRoleParams.setTotal_recharge(0);
                        LWSDK.getInstance().submitRoleInfo(AppInterface.getActivity(), gameRoleParams);
                    }

                    // Same placeholder values as type "1", differing only in report type 2.
                    if(type.equals("2")){
                        long time = System.currentTimeMillis();
                        gameRoleParams.setReportType(2);
                        gameRoleParams.setRoleId("1");
                        gameRoleParams.setRoleName(actorname);
                        gameRoleParams.setRoleLevel("1");
                        gameRoleParams.setRoleUnionName(guildname);
                        gameRoleParams.setServerId("0");
                        gameRoleParams.setServerName("无");
                        gameRoleParams.setRoleCreateTime(time);
                        gameRoleParams.setRoleVipLevel("0");
                        gameRoleParams.setRoleUpLevelTime(time);
                        gameRoleParams.setRoleBalance(0);
                        gameRoleParams.setBattle_power("0");
                        gameRoleParams.setTotal_recharge(0);
                        LWSDK.getInstance().submitRoleInfo(AppInterface.getActivity(), gameRoleParams);
                    }

                    if(type.equals("3")){
                        // The create time is derived from balance, not read from create_time:
                        // balance "500" gives 500 % 2147483647 + 1451577600 = 1451578100. A
                        // non-integer or empty balance throws NumberFormatException here, and the
                        // catch then skips the submit.
                        int time = Integer.parseInt(balance) % Integer.MAX_VALUE + 1451577600;
                        gameRoleParams.setReportType(3);
                        gameRoleParams.setRoleId(actorid);
                        gameRoleParams.setRoleName(actorname);
                        gameRoleParams.setRoleLevel(level);
                        // The union name is the fixed text here, and both create and level-up time
                        // use the derived value.
                        gameRoleParams.setRoleUnionName("无工会");
                        gameRoleParams.setServerId(server_real);
                        // The server name wraps server_real, so "12" becomes "双线12服".
                        gameRoleParams.setServerName("双线"+server_real+"服");
                        gameRoleParams.setRoleCreateTime(time);
                        gameRoleParams.setRoleVipLevel(vip_level);
                        gameRoleParams.setRoleUpLevelTime(time);
                        gameRoleParams.setRoleBalance(Integer.parseInt(balance));
                        gameRoleParams.setBattle_power(battle_power);
                        // money must also parse as an int; if it does not, the exception fires
                        // before submitRoleInfo, so nothing is reported for this event.
                        gameRoleParams.setTotal_recharge( Integer.parseInt(money));
                        LWSDK.getInstance().submitRoleInfo(AppInterface.getActivity(), gameRoleParams);
                    }
                    if(type.equals("4")){
                        int time = Integer.parseInt(balance) % Integer.MAX_VALUE + 1451577600;
                        // Level-up time is the current time in milliseconds, while create time
                        // stays derived from balance.
                        long upLevelTime = System.currentTimeMillis();
                        gameRoleParams.setReportType(4);
                        gameRoleParams.setRoleId(actorid);
                        gameRoleParams.setRoleName(actorname);
                        gameRoleParams.setRoleLevel(level);
                        gameRoleParams.setRoleUnionName( guildname);
                        gameRoleParams.setServerId(server_real);
                        gameRoleParams.setServerName("双线"+server_real+"服");
                        gameRoleParams.setRoleCreateTime(time);
                        gameRoleParams.setRoleVipLevel(vip_level);
                        gameRoleParams.setRoleUpLevelTime(upLevelTime);
                        gameRoleParams.setRoleBalance(Integer.parseInt(balance));
                        gameRoleParams.setBattle_power(battle_power);
                        gameRoleParams.setTotal_recharge( Integer.parseInt(money));
                        LWSDK.getInstance().submitRoleInfo(AppInterface.getActivity(), gameRoleParams);
                        // After the SDK submit, the two IMEI values and the OAID from AppActivity
                        // are posted to login_url together with the role's server, account, actor
                        // id and raw create_time field.
                        String imei1 = AppActivity.getAndroidMark().getImei1();
                        String imei2 = AppActivity.getAndroidMark().getImei2();
                        String oaid = AppActivity.getAndroidOaid();
                        OkHttpClient client = new OkHttpClient();
                        FormBody.Builder formBodyBuilder = new FormBody.Builder();
                        formBodyBuilder.add("server_real", server_real);
                        formBodyBuilder.add("account", account);
                        // "os" is always sent as "1".
                        formBodyBuilder.add("os", "1");
                        formBodyBuilder.add("actorid", actorid);
                        formBodyBuilder.add("create_time", create_time);
                        formBodyBuilder.add("imei1", imei1);
                        formBodyBuilder.add("imei2", imei2);
                        formBodyBuilder.add("oaid", oaid);
                        Request request = new Request.Builder().url(AppActivity.login_url).post(formBodyBuilder.build()).build();
                        //新建一个Call对象
                        Call call = client.newCall(request);
                        //执行Call对象
                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                            }
                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                            }
                        });
                    }
                    if(type.equals("5")){
                        int time = Integer.parseInt(balance) % Integer.MAX_VALUE + 1451577600;
                        long upLevelTime = System.currentTimeMillis();
                        gameRoleParams.setReportType(5);
                        gameRoleParams.setRoleId(actorid);
                        gameRoleParams.setRoleName(actorname);
                        gameRoleParams.setRoleLevel(level);
                        gameRoleParams.setRoleUnionName( guildname);
                        gameRoleParams.setServerId(server_real);
                        gameRoleParams.setServerName("双线"+server_real+"服");
                        gameRoleParams.setRoleCreateTime(time);
                        gameRoleParams.setRoleVipLevel(vip_level);
                        gameRoleParams.setRoleUpLevelTime(upLevelTime);
                        gameRoleParams.setRoleBalance(Integer.parseInt(balance));
                        gameRoleParams.setBattle_power(battle_power);
                        // Only this branch divides money by 100, using integer division, so "1050"
                        // is reported as 10.
                        gameRoleParams.setTotal_recharge( Integer.parseInt(money)/100);
                        LWSDK.getInstance().submitRoleInfo(AppInterface.getActivity(), gameRoleParams);

                    }
                    if(type.equals("6")){
                        int time = Integer.parseInt(balance) % Integer.MAX_VALUE + 1451577600;
                        long upLevelTime = System.currentTimeMillis();
                        // Event type "6" is submitted with report type 7, not 6.
                        gameRoleParams.setReportType(7);
                        gameRoleParams.setRoleId(actorid);
                        gameRoleParams.setRoleName(actorname);
                        gameRoleParams.setRoleLevel(level);
                        gameRoleParams.setRoleUnionName( guildname);
                        gameRoleParams.setServerId(server_real);
                        gameRoleParams.setServerName("双线"+server_real+"服");
                        gameRoleParams.setRoleCreateTime(time);
                        gameRoleParams.setRoleVipLevel(vip_level);
                        gameRoleParams.setRoleUpLevelTime(upLevelTime);
                        gameRoleParams.setRoleBalance(Integer.parseInt(balance));
                        gameRoleParams.setBattle_power(battle_power);
                        gameRoleParams.setTotal_recharge( Integer.parseInt(money));
                        LWSDK.getInstance().submitRoleInfo(AppInterface.getActivity(), gameRoleParams);
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        return "";
    }
}
