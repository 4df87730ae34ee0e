/*
 * Registers a channel id for the current user by posting a JSON body that holds userId and
 * channelId. The request goes on the app-wide queue; the reply and any error are only logged, so
 * the caller gets no result and no retry is made.
 */
package com.lanrivan.common.server;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetChannelId {

    public interface CallBack {
        void response(JSONObject jsonObject);
    }

    public void set(String channelId) {
        String url = "http://203.0.113.10:1990/travelAssistant_1.1/insertChannelId";

        Log1.i("设置channelId url", url);

        // The map's values are of type Object, so userId keeps the type getUserId returns when
        // JSONObject wraps it.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", MyApplication.getUserId());
        map.put("channelId", channelId);
        JSONObject params = new JSONObject(map);
        Log1.i("设置channelId params", params.toString());

        JsonObjectRequest jsq = new JsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // A null reply is ignored; the response is never passed anywhere beyond
                        // the log.
                        if (jsonObject != null) {
                            Log1.i("设置channelId结果", jsonObject.toString());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged, so nothing retries it and the channel id may
                // stay unregistered.
                Log1.e("设置channelId结果", error.toString());
            }
        });

        MyApplication.addToRequestQueue(jsq);
    }

}
