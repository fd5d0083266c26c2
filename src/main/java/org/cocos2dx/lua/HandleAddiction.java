/*
 * Asks a server whether an anti-indulgence prompt is due and shows the matching prompt through
 * LWSDK. handle queues the work on the UI thread and returns "" at once. The runnable reads the
 * shared AppActivity flags and posts the play minutes with them to AppActivity.addiction_url as an
 * asynchronous OkHttp call. The "ret" value in the server's reply then picks the prompt level.
 */
package org.cocos2dx.lua;

import android.util.Log;

import com.lingwan.lssuedsdk.LWSDK;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class HandleAddiction implements IHandler {

    @Override
    public String handle(final AppInterface app, String fun, final String arg,
                         String key) throws Exception {
        app._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the request unless is_bind_id or is_adult equals "0"; when both hold any
                // other value nothing is sent.
                if(!AppActivity.is_bind_id.equals("0")&&!AppActivity.is_adult.equals("0")){
                    return;
                }
                try {
                    JSONObject json_obj = new JSONObject(arg);
                    // optString yields "" when "minute" is absent, so the form still carries the
                    // field. Invalid JSON in arg jumps to the outer catch and sends nothing.
                    String minute = json_obj.optString("minute");
                    OkHttpClient client = new OkHttpClient();
                    /*构建请求实体*/
                    FormBody.Builder formBodyBuilder = new FormBody.Builder();
                    formBodyBuilder.add("minute", minute);
                    formBodyBuilder.add("is_adult", AppActivity.is_adult);
                    formBodyBuilder.add("is_bind_id_card", AppActivity.is_bind_id);
                    Request request = new Request.Builder().url(AppActivity.addiction_url).post(formBodyBuilder.build()).build();
                    //新建一个Call对象
                    Call call = client.newCall(request);
                    //执行Call对象
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String result = response.body().string();
                            try {
                                JSONObject json_obj = new JSONObject(result);
                                String ret = json_obj.optString("ret");
                                Log.i("调用防沉迷",ret);
                                // Each "ret" from "0" to "3" maps to prompt type ret+1, so "2"
                                // shows type 3. Any other value, including a missing "ret", shows
                                // nothing.
                                if (ret.equals("0")) {
                                    LWSDK.getInstance().showTrigAntiIndulgence(AppInterface.getActivity(), 1,AppActivity.realNameCallback);
                                }
                                if (ret.equals("1")) {
                                    LWSDK.getInstance().showTrigAntiIndulgence(AppInterface.getActivity(), 2,AppActivity.realNameCallback);
                                }
                                if (ret.equals("2")) {
                                    LWSDK.getInstance().showTrigAntiIndulgence(AppInterface.getActivity(), 3,AppActivity.realNameCallback);
                                }
                                if (ret.equals("3")) {
                                    LWSDK.getInstance().showTrigAntiIndulgence(AppInterface.getActivity(), 4,AppActivity.realNameCallback);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return "";
    }
}
