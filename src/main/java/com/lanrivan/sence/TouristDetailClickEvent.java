/*
 * Performs the actions of a detail page for one object, identified by its id and type. share opens
 * ShareActivity with a message built from the title and link given to setShareDate. alreadyGo and
 * wantToGo each send a Volley GET to a fixed server carrying the object id, the type and the
 * current user id. On success they send empty message 3 or 4 respectively to the handler, and on
 * any error they show a network-error toast instead. getName turns tag codes into display labels.
 */
package com.lanrivan.sence;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.lanrivan.common.wxshare.ShareActivity;
import com.lanrivan.configs.MyApplication;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class TouristDetailClickEvent {
    private Context context;
    private int objectId;
    private String objectType;
    private Handler handler;

    /**
     * Both start empty, so a share before setShareDate sends only the fixed prefix and an empty
     * url.
     */
    private String msgTitle = "";
    private String url = "";

    /**
     * @param context
     * @param objectId 居住者，景点或者活动的id
     */
    public TouristDetailClickEvent(Context context, int objectId, String objectType, Handler handler) {
        this.context = context;
        this.objectId = objectId;
        this.objectType = objectType;
        this.handler = handler;
    }

    public void setShareDate(String msgTitle, String url) {
        this.msgTitle = msgTitle;
        this.url = url;
    }

    /**
     * @description 分享事件
     */
    public void share() {
        Intent intent = new Intent();
        // The target class is resolved through the application context, while the start goes
        // through the context given to the constructor.
        intent.setClass(context.getApplicationContext(), ShareActivity.class);
        intent.putExtra("detail", "我在示例应用发现了：" + msgTitle);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * @description 已经去过事件
     */
    protected void alreadyGo() {

        // The query string is built by plain concatenation of objectId, objectType and the user id
        // from MyApplication.
        String wantUrl = "http://203.0.113.10:1990/travelAssistant_1.1/footprint/insertFootPrint?objectId=" + objectId + "&objectType=" + objectType + "&userId=" + MyApplication.getUserId();
        JsonObjectRequest alreadyRequest = new JsonObjectRequest(
                Request.Method.GET, wantUrl, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                // The response body is not read; success reaches the handler only as message 3.
                handler.sendEmptyMessage(3);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
        MyApplication.addToRequestQueue(alreadyRequest);
    }

    /**
     * @description 想要去事件
     */
    protected void wantToGo() {

        String wantUrl = "http://203.0.113.10:1990/travelAssistant_1.1/wish/insertWish?objectId=" + objectId + "&objectType=" + objectType + "&userId=" + MyApplication.getUserId();
        JsonObjectRequest wantRequest = new JsonObjectRequest(
                Request.Method.GET, wantUrl, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                // Same flow as alreadyGo, but success is signalled with message 4.
                handler.sendEmptyMessage(4);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
        MyApplication.addToRequestQueue(wantRequest);

    }


    /**
     * @description 对于标签数字到汉字的转换
     */
    protected String getName(String name) {
        // Matches the exact strings "1" to "18", so "7" returns 美食家, while null, "0", "19" or "01"
        // all return an empty string.
        if (name == null) {
            return "";
        } else if (name.equals("1")) {
            return "冒险";
        } else if (name.equals("2")) {
            return "设计";
        } else if (name.equals("3")) {
            return "背包客";
        } else if (name.equals("4")) {
            return "穷游";
        } else if (name.equals("5")) {
            return "商务";
        } else if (name.equals("6")) {
            return "亲子";
        } else if (name.equals("7")) {
            return "美食家";
        } else if (name.equals("8")) {
            return "生态";
        } else if (name.equals("9")) {
            return "历史";
        } else if (name.equals("10")) {
            return "当地";
        } else if (name.equals("11")) {
            return "奢华";
        } else if (name.equals("12")) {
            return "夜生活";
        } else if (name.equals("13")) {
            return "户外";
        } else if (name.equals("14")) {
            return "宗教";
        } else if (name.equals("15")) {
            return "学生";
        } else if (name.equals("16")) {
            return "时尚";
        } else if (name.equals("17")) {
            return "素食者";
        } else if (name.equals("18")) {
            return "健康";
        } else {
            return "";
        }
    }
}
