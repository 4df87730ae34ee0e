/*
 * Posts a comment on an item as a JSON body and reports the outcome with a toast. After a new
 * comment is accepted, it refetches that item's comment list and broadcasts it on the EventBus so
 * listeners can refresh. remark calls getData only when the server answers flag Y and msg is not
 * "repeat". Both requests use objectType 15 and go through the shared MyApplication request queue.
 */
package com.lanrivan.activities.interaction.server;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.lanrivan.activities.activity.unit.bean.ComBean2;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表评论
 *
 */
public class RemarkDirectSeed {
	public void remark(final Activity activity, final int id, final String data) {
		String publishUrl = "http://203.0.113.10:1990/travelAssistant_1.1/comment/insertComment";
		Log1.i("互动广场评论url", publishUrl);
		//写评论
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", MyApplication.getUserId());
		map.put("objectId", id);
		map.put("objectType", "15");
		map.put("comComment", data);
		// The map becomes the POST body; objectType is sent here as the string "15", but as a bare
		// number in getData's query string.
		final JSONObject params = new JSONObject(map);
		Log1.i("互动广场评论url", params.toString());
		JsonObjectRequest commentrequest = new JsonObjectRequest(Request.Method.POST, publishUrl, params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jobj) {
				try {
					Log1.i("互动广场评论结果", jobj.toString());
					String flag = jobj.getString("flag");
					if ("Y".equals(flag)) {
						// With flag Y, msg "repeat" means the user already commented, so nothing
						// is refetched. If msg is absent, get throws JSONException, which skips
						// both toasts and lands in the catch below.
						if(jobj.get("msg").equals("repeat")){
							Toast toast = Toast.makeText(activity.getApplicationContext(), "已经评论过了,亲", Toast.LENGTH_SHORT);
							toast.show();
						}else{
							getData(id);
							Toast toast = Toast.makeText(activity.getApplicationContext(), "评论成功,亲", Toast.LENGTH_SHORT);
							toast.show();
						}
					} else if ("N".equals(flag)) {
						Toast toast = Toast.makeText(activity.getApplicationContext(), "非法字符评论不成功,亲", Toast.LENGTH_SHORT);
						toast.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				//切换软键盘
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();

			}
		});
		MyApplication.addToRequestQueue(commentrequest);
	}
	//获取评论数据
	public void getData(final int id) {
		// Queries the comments for the same object id and objectType 15 that remark just wrote to.
		String url = "http://203.0.113.10:1990/travelAssistant_1.1/comment/queryComment" + "?objectId=" + id + "&objectType="+ 15;
		StringRequest request = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				Log1.i("评论信息", s);
				try {
					// Any parse failure is swallowed by the catch, as is a null flag, which throws
					// at equals.
					ComBean2 comDetailBean = new Gson().fromJson(s, ComBean2.class);
					String reponseInfo = comDetailBean.getFlag();
					// Only a Y flag posts the list. EventBus delivers it to every subscriber
					// registered for the list's type.
					if (reponseInfo.equals("Y")) {
						//通知评论刷新
						EventBus.getDefault().post(comDetailBean.getList());
					}
				} catch (Exception e) {
					//解析失败时忽略
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
			}

		});
		MyApplication.addToRequestQueue(request);
	}
}
