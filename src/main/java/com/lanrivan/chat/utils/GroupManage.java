/*
 * Wraps Easemob group calls so that each activity gets one public group. Blocking SDK calls run on
 * new threads. joinGroup and createGroup report through OnResultListener, and result() posts that
 * report to the main looper. createGroup chains into setActivityGroup, which posts the new group
 * id to the server through Volley before the listener fires, so a true result means the group was
 * created and the server accepted the id.
 */
package com.lanrivan.chat.utils;

import android.os.Handler;
import android.os.Looper;

import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 环信群组: 每个活动一个群
 */
public class GroupManage {

	public interface OnResultListener {
		/** 成功时 resultString 为群 id, 失败时为错误信息; 在主线程回调 */
		void OnResult(boolean result, String resultString);
	}

	/** 当前用户所在的群 */
	public static boolean isGroup(String groupId) {
		// A null result from getGroup makes this false, and ChatUtils then sends the message as a
		// single chat.
		return getGroup(groupId) != null;
	}

	public static EMGroup getGroup(String groupId) {
		return EMGroupManager.getInstance().getGroup(groupId);
	}

	/** 从服务器取当前用户所在的群 */
	public static void initServerGroup() {
		// Runs on its own thread because getGroupsFromServer blocks. Errors are only printed, and
		// there is no callback to report them.
		new Thread() {
			public void run() {
				try {
					EMGroupManager.getInstance().getGroupsFromServer();
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	public static void joinGroup(final String groupId, final OnResultListener listener) {
		new Thread() {
			public void run() {
				try {
					// On success the listener gets the group id itself; on failure it gets the
					// exception message.
					EMGroupManager.getInstance().joinGroup(groupId);
					result(listener, true, groupId);
				} catch (EaseMobException e) {
					result(listener, false, e.getMessage());
				}
			}
		}.start();
	}

	/**
	 * 建活动的群: 当前用户为群主, 主办方为成员; 群 id 报给服务器记在活动上, 后来者加入此群
	 */
	public static void createGroup(final int activityId, final String name, final int sponsorId,
			final OnResultListener listener) {
		new Thread() {
			public void run() {
				try {
					// The arguments are the name, the activity id as text for the description, the
					// sponsor as the only invited member, false for the approval flag, and 200 as
					// the member limit.
					EMGroup group = EMGroupManager.getInstance().createPublicGroup(name, activityId + "",
							new String[] { sponsorId + "" }, false, 200);
					// The server report comes before any listener call. If the report fails, the
					// group still exists but the listener gets false.
					setActivityGroup(activityId, group.getGroupId(), listener);
				} catch (EaseMobException e) {
					result(listener, false, e.getMessage());
				}
			}
		}.start();
	}

	private static void setActivityGroup(int activityId, final String groupId, final OnResultListener listener) {
		String url = "http://203.0.113.10:1990/travelAssistant_1.1/updateActivityGroupId";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("activityId", activityId);
		map.put("groupId", groupId);
		// Volley delivers these listener calls on the main thread, so they do not go through
		// result().
		MyApplication.addToRequestQueue(new JsonObjectRequest(Request.Method.POST, url, new JSONObject(map),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						Log1.i("活动群", jsonObject.toString());
						listener.OnResult(true, groupId);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log1.e("活动群", error.toString());
						listener.OnResult(false, error.toString());
					}
				}));
	}

	/**
	 * Posts through a new Handler on the main looper each time, so OnResult can touch views safely
	 * from any caller thread.
	 */
	private static void result(final OnResultListener listener, final boolean result, final String resultString) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.OnResult(result, resultString);
			}
		});
	}
}
