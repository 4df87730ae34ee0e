/*
 * Asks the server for the area id that matches the device's current location and stores it in the
 * shared static Config.areaId. The GET request goes on the app-wide queue, so the value arrives
 * later through a listener, and until then Config.areaId keeps its previous value. Every failure
 * path (a non-"Y" flag, unparseable JSON, the text "null", or a network error) sets the same fixed
 * default id.
 */
package com.lanrivan.common.server;

import com.lanrivan.configs.Config;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryAreaId {
    private String publishBaseUrl = "http://203.0.113.10:1990/travelAssistant_1.1/queryAreaIdByLoc?";

    /**
     * 自动查询，并存在config中
     */
    public void queryAreaId() {
        // MyApplication.getMyLocation() must already return a location, because its longitude and
        // latitude are appended directly as query parameters.
        String url = publishBaseUrl + "longitude=" + MyApplication.getMyLocation().longitude + "&latitude=" +
                MyApplication.getMyLocation().latitude;

        Log1.i("查询区域ID url", url);

        StringRequest orderbyRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null response body leaves Config.areaId unchanged instead of applying
                        // the default.
                        if (response != null) {
                            Log1.i("查询区域ID结果", response);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                // A missing "flag" key makes get throw JSONException, so it ends
                                // in the catch below and the default is used.
                                if (jsonObject.get("flag").equals("Y")) {
                                    Config.areaId = jsonObject.getString("areaId");
                                    // The server can send the literal text "null" as the id; that
                                    // text is replaced with the default.
                                    if (Config.areaId.equals("null") || Config.areaId == null) {
                                        Config.areaId = "440300";
                                    }
                                } else {
                                    Config.areaId = "440300";
                                }
                            } catch (JSONException e1) {
                                Config.areaId = "440300";
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error also sets the default, so the caller always gets some
                // area id once a reply or an error has arrived.
                Config.areaId = "440300";
                Log1.i("查询区域ID 结果 异常", error.toString());
            }
        });
        MyApplication.addToRequestQueue(orderbyRequest);
    }
}
