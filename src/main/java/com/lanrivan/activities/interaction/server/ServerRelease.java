/*
 * Publishes a post in two steps. First, upPhoto uploads the chosen image files as one multipart
 * request. When the server answers flag Y, it collects the returned picPath values and calls
 * setRelease, which POSTs the text, picture paths, location and an optional activity link as JSON.
 * On success the progress dialog closes, a refresh event is posted on EventBus and the activity
 * finishes; failures close the dialog and show a failure toast. Uploads use a separate, lazily
 * built queue with a multipart stack, while the final JSON post uses the app-wide queue.
 */
package com.lanrivan.activities.interaction.server;

import android.app.Activity;
import android.widget.Toast;

import com.lanrivan.common.selectphoto.server.MultiPartStack;
import com.lanrivan.common.selectphoto.server.MultiPartStringRequest;
import com.lanrivan.common.view.ShowDialogTool;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//提交数据与图片
public class ServerRelease {

	/**
	 * Static, so one upload queue is shared by every instance. It is built on first use from the
	 * application context and then reused.
	 */
	private static RequestQueue uploadQueue;

	//传参调用提交接口
	private void setRelease(final Activity activity, String content, List<String> listImageFeedServer, int objectId, String string, boolean checkBox_status, double longitude , double latitude , String addrStr) {
		String publishUrl = "http://203.0.113.10:1990/travelAssistant_1.1/insertInteraction";
		Log1.i("发布广场url", publishUrl);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", MyApplication.getUserId());
		map.put("interaction", content);
		map.put("activityName", string);
		map.put("isNotice", checkBox_status);
		// Location goes out twice: as flat "loc.longitude" and "loc.latitude" keys taken from the
		// arguments, and below as a nested loc object built from MyApplication.getMyLocation().
		map.put("loc.longitude", longitude);
		map.put("loc.latitude", latitude);
		// The address key is left out entirely when addrStr is null.
		if(!(addrStr == null)){
			map.put("address" , addrStr);
		}
		// An objectId of 0 counts as absent, so no activity link is sent.
		if(!(objectId == 0)){
			map.put("objectId", objectId);
		}
		final JSONObject params = new JSONObject(map);
		try {
			JSONArray picJarr = new JSONArray();
			// Each server path becomes an object {"picPath": path} in pictureList; an empty list
			// sends an empty array.
			for (int i = 0; i < listImageFeedServer.size(); i++) {
				JSONObject picjson = new JSONObject();
				picjson.put("picPath", listImageFeedServer.get(i));
				picJarr.put(picjson);
			}
			params.put("pictureList", picJarr);

			//经纬度
			JSONObject loc = new JSONObject();
			loc.put("latitude", MyApplication.getMyLocation().latitude);
			loc.put("longitude", MyApplication.getMyLocation().longitude);
			params.put("loc",loc);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log1.i("发布广场params", params.toString());
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, publishUrl, params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(final JSONObject jobj) {
				// The dialog closes first on any reply, whatever its content.
				ShowDialogTool.closeProgressDialog(activity);
				if (jobj != null) {
					Log1.i("发布广场结果", jobj.toString());
					try {
						String response = jobj.getString("flag");
						// A flag other than Y leaves the activity open with no toast. A missing
						// flag throws into the catch, which shows the failure toast.
						if (response.equals("Y")) {
							Toast toast = Toast.makeText(activity, "发布成功", Toast.LENGTH_SHORT);
							toast.show();
							// The refresh event is a plain string, so subscribers for String
							// events receive it.
							EventBus.getDefault().post("DirectSeedFragment_refresh");
							activity.finish();
						}
					} catch (Exception e1) {
						ShowDialogTool.closeProgressDialog(activity);
						Toast toast = Toast.makeText(activity, "发布失败...", Toast.LENGTH_SHORT);
						toast.show();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log1.i("VolleyError", error.toString());
				ShowDialogTool.closeProgressDialog(activity);
				Toast toast = Toast.makeText(activity, "发布失败...", Toast.LENGTH_SHORT);
				toast.show();
			}
		});
		MyApplication.addToRequestQueue(request);
	}

	//上传图片
	public void upPhoto(final Activity activity, List<String> imagePathList, int objectId, String string, boolean checkBox_status, final String content , double longitude , double latitude , String addrStr) {
		String localUrl = "http://203.0.113.10:1990/travelAssistant_1.1/insertPicBatch";
		Map<String, File[]> files2 = new HashMap<String, File[]>();
		// Builds one File per local path, all sent under the single form field "file".
		File[] file2 = new File[imagePathList.size()];
		for (int i = 0; i < imagePathList.size(); i++) {
			file2[i] = new File(imagePathList.get(i));
		}
		files2.put("file", file2);
		// No text fields go with the upload; the post's own data is sent later by setRelease.
		Map<String, String> params = new HashMap<String, String>();
		addPutUploadFileRequest(activity, localUrl, files2, params, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log1.i("aa", " on response String-->" + response.toString());
				try {
					JSONObject j = new JSONObject(response);
					if (j.get("flag").equals("Y")) {
						Log1.i("上传图片成功", response);
						JSONArray array = j.getJSONArray("picList");
						List<String> list = new ArrayList<String>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonObj = array.optJSONObject(i);
							String picPath = jsonObj.optString("picPath");
							list.add(picPath);
						}
						Log1.i("list", list.toString());
							// Passes the server-side paths from picList on, rather than the local
							// file paths.
							setRelease(activity, content, list, objectId, string, checkBox_status , longitude , latitude , addrStr);
					}else {
						ShowDialogTool.closeProgressDialog(activity);
						Toast toast = Toast.makeText(activity, "发布失败...", Toast.LENGTH_SHORT);
						toast.show();
						Log1.i("上传图片失败", response);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ShowDialogTool.closeProgressDialog(activity);
					Toast toast = Toast.makeText(activity, "发布失败...", Toast.LENGTH_SHORT);
					toast.show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (error != null) {
					Toast toast = Toast.makeText(activity, "发布失败...", Toast.LENGTH_SHORT);
					toast.show();
					ShowDialogTool.closeProgressDialog(activity);
					if (error.networkResponse != null) {
						// Logs the server's error body when the failure carries an HTTP response.
						Log1.e("aa", " error--> " + new String(error.networkResponse.data));
					}
				}
			}
		}, null);
	}

	private void addPutUploadFileRequest(final Activity activity, String url, final Map<String, File[]> files, final Map<String, String> params, final Response.Listener<String> responseListener, final Response.ErrorListener errorListener, final Object tag) {
		// A null url or listener returns without sending anything, and neither listener is called.
		if (url == null || responseListener == null) {
			return;
		}
		if (uploadQueue == null) {
			uploadQueue = Volley.newRequestQueue(activity.getApplicationContext(), new MultiPartStack());
		}
		final RequestQueue quene = uploadQueue;
		// The anonymous subclass hands the captured files and params to the multipart request when
		// it builds the body.
		MultiPartStringRequest multiPartRequest = new MultiPartStringRequest(Request.Method.POST, url, responseListener, errorListener) {
			@Override
			public Map<String, File[]> getFileUploads() {
				return files;
			}

			@Override
			public Map<String, String> getStringUploads() {
				return params;
			}
		};
		Log1.i("aa", " volley put : uploadFile--> " + url);
		// The request goes on the dedicated upload queue, not the app-wide one.
		quene.add(multiPartRequest);
	}
}
