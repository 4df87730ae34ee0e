/*
 * Gathers the first page of an activity-publishing form into one MyAddActivity draft, then checks
 * it and posts it to the server as JSON. Data arrives by three routes: the time and type pickers
 * post results back through the handler, sub-screens return a serialized draft or a string to
 * onActivityResult, and the two text fields are read only when sending or saving. On create, the
 * draft is restored from a cache file that the back-button dialog writes. A successful post, or
 * declining to save, deletes that file. Sub-screens receive the whole draft as bytes, and only
 * chosen fields are copied back from what they return.
 */
package com.lanrivan.user.userinformation.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.selectphoto.ImageLoader;
import com.lanrivan.common.selectphoto.SelectPicActivity2;
import com.lanrivan.common.view.ShowDialogTool;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.bean.KeyValue;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.adapter.ImageAdapter;
import com.lanrivan.user.userinformation.bean.ActivityPrice;
import com.lanrivan.user.userinformation.bean.MyAddActivity;
import com.lanrivan.user.userinformation.bean.WriteOptionType;
import com.lanrivan.user.userinformation.bean.WriteTextType;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.mapapi.SDKInitializer;

import framework.utils.FileUtils;
import framework.utils.LogUtil;
import framework.utils.ObjectToBytes;
import framework.utils.SystemUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布活动页面一
 *
 */
public class AddActivitysActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request and message codes. handleMessage and onActivityResult route on these values alone,
	 * so every value must stay distinct.
	 */
	private static final int ADD_START_TIME = 1210;
	private static final int ADD_END_TIME = 1220;
	private static final int ADD_AREA = 1100;
	private static final int ADD_IMAGE = 1400;
	private static final int ADD_TYPE = 1300;
	private static final int ADD_PRICE = 1500;
	private static final int ADD_ACTIVITY_ITEM = 1600;
	private static final int ADD_ACTIVITY_DETAIL = 1700;
	private ImageView ivActivityPic;
	private EditText etTitle, etInfo;
	/**
	 * The one draft that all pickers and sub-screens write into. It is created in onCreate before
	 * any click can reach it, and recoverData replaces it outright when a cached copy exists.
	 */
	private MyAddActivity myAddActivity;
	private TextView tvStartTime, tvEndTime, tvType, tvAddress, tvDetails;
	/**
	 * The picker windows are given this handler and a code, and their results arrive here with
	 * msg.what set to that code. A time arrives as a Long in msg.obj, and an activity type as a
	 * KeyValue.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADD_START_TIME: // 点击开始时间后返回的时间
				// msg.obj must be a non-null Long for this case, or the cast and unboxing throw. A
				// zero time counts as nothing chosen and leaves both the draft and the label
				// unchanged.
				long timeLongStart = (Long) msg.obj;
				if (timeLongStart != 0) {
					myAddActivity.setStartTime(timeLongStart);
					String timeString = SystemUtil.formatDateTime(timeLongStart, 10);
					tvStartTime.setText(timeString);
				}
				break;
			case ADD_END_TIME:
				long timeLongEnd = (Long) msg.obj;
				if (timeLongEnd != 0) {
					myAddActivity.setEndTime(timeLongEnd);
					String timeString = SystemUtil.formatDateTime(timeLongEnd, 10);
					tvEndTime.setText(timeString);
				}
				break;

			// The KeyValue's key is what gets posted as activityType, while its value is only
			// shown in the label.
			case ADD_TYPE:
				KeyValue kv = (KeyValue) msg.obj;
				if (kv != null) {
					myAddActivity.setActivityType(kv);
					tvType.setText(kv.value);
				}
				break;
			default:
				break;
			}
		}
	};
	private ImageAdapter imageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 // Runs before super.onCreate and before the layout is set, using the application context
		 // rather than the activity.
		 SDKInitializer.initialize(getApplicationContext());
		super.onCreate(savedInstanceState);
		hideActivityTitle();
		setContentView(R.layout.activity_add_activitys);
		findView();
		initView();
		// A fresh draft is made first so that recoverData can overwrite it; when no cache file
		// exists, this empty draft stays.
		myAddActivity = new MyAddActivity();
		recoverData();
	}

	@Override
	public void onClickRightListener() {
		super.onClickRightListener();
		addActivity();
	}

	@Override
	public void findView() {
		// Each clickable row and button is routed to onClick on this activity.
		findViewById(R.id.ll_item2).setOnClickListener(this);
		findViewById(R.id.ll_item3).setOnClickListener(this);
		findViewById(R.id.ll_item4).setOnClickListener(this);
		findViewById(R.id.ll_item5).setOnClickListener(this);
		findViewById(R.id.ll_item6).setOnClickListener(this);
		findViewById(R.id.tv_seting).setOnClickListener(this);
		findViewById(R.id.tv_send).setOnClickListener(this);
		findViewById(R.id.rl_back).setOnClickListener(this);
		findViewById(R.id.iv_addPic).setOnClickListener(this);
		etTitle = (EditText) findViewById(R.id.et_title); // 活动主题
		etInfo = (EditText) findViewById(R.id.et_info); // 活动简介
		tvAddress = (TextView) findViewById(R.id.tv_address);
		tvType = (TextView) findViewById(R.id.tv_type);
		tvStartTime = (TextView) findViewById(R.id.tv_start_time);
		tvEndTime = (TextView) findViewById(R.id.tv_end_time);
		tvDetails = (TextView) findViewById(R.id.tv_details);
		ivActivityPic = (ImageView) findViewById(R.id.iv_activity_pic);
	}

	@Override
	public void initView() {
	}

	/**
	 * 恢复数据
	 */
	private void recoverData() {
		// Reads the cached draft from the file named after this screen; data is null when nothing
		// was saved.
		byte[] data = new FileUtils().readFromSD(FileUtils.getCacheDir(), "AddActivitysActivity");
		if (data != null) {
			Object obj = ObjectToBytes.bytesToObject(data);
			MyAddActivity myAddActivity = null;
			// Anything that does not deserialize to a MyAddActivity is ignored, and the empty
			// draft from onCreate is kept.
			if (obj != null && obj instanceof MyAddActivity) {
				myAddActivity = (MyAddActivity) obj;
			}

			if (myAddActivity != null) {
				this.myAddActivity = myAddActivity;
				if (this.myAddActivity != null) {
					// The preview shows the last local path in the list, matching
					// onActivityResult, which also shows the newest picture.
					if (this.myAddActivity.getPicList() != null && this.myAddActivity.getPicList().size() > 0) {
						if (this.myAddActivity.getLocalPicList() != null
								&& this.myAddActivity.getLocalPicList().size() > 0) {
							ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(
									this.myAddActivity.getLocalPicList().get(this.myAddActivity.getLocalPicList().size() - 1),
									ivActivityPic);
						}
					}
					if (this.myAddActivity.getActivityTitle() != null) {
						etTitle.setText(this.myAddActivity.getActivityTitle());
					}

					// Zero times are treated as unset, so their labels keep the text from the
					// layout.
					if (this.myAddActivity.getStartTime() != 0) {
						String timeString = SystemUtil.formatDateTime(this.myAddActivity.getStartTime(), 10);
						tvStartTime.setText(timeString);
					}

					if (this.myAddActivity.getEndTime() != 0) {
						String timeString = SystemUtil.formatDateTime(this.myAddActivity.getEndTime(), 10);
						tvEndTime.setText(timeString);
					}

					if (this.myAddActivity.getActivityType() != null) {
						tvType.setText(this.myAddActivity.getActivityType().value);
					}

					// City, county and address are joined with no separator; for example, city
					// "A", county "B" and address "C" show as "ABC". The same string is later
					// posted as address.
					if (this.myAddActivity.getAddress() != null) {
						tvAddress.setText(this.myAddActivity.getCity() + this.myAddActivity.getCounty()
								+ this.myAddActivity.getAddress());
					}

					if (this.myAddActivity.getActivityInfo() != null) {
						etInfo.setText(this.myAddActivity.getActivityInfo());
					}
				}

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back control does not finish straight away; it first asks whether to keep the draft.
		case R.id.rl_back:
			showSaveActivty();
			break;
		case R.id.iv_addPic: // 添加图片
			startActivityForResult(new Intent(this, SelectPicActivity2.class), ADD_IMAGE);

			break;
		case R.id.ll_item2: // 活动开始时间
			// The window opens on the current start time, so reopening it shows the last choice;
			// the value is zero when unset.
			SelectTimeWindow selectTimeWindow = new SelectTimeWindow(this, handler, myAddActivity.getStartTime(),
					ADD_START_TIME);
			selectTimeWindow.setCanceledOnTouchOutside(true);
			selectTimeWindow.show();
			// Clearing both flags lets the dialog's window take focus and work with the soft
			// keyboard.
			selectTimeWindow.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			selectTimeWindow.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
			break;
		case R.id.ll_item3: // 活动结束时间
			SelectTimeWindow selectTimeWindow2 = new SelectTimeWindow(this, handler, myAddActivity.getEndTime(),
					ADD_END_TIME);
			selectTimeWindow2.setCanceledOnTouchOutside(true);
			selectTimeWindow2.show();
			selectTimeWindow2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			selectTimeWindow2.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
			break;
		case R.id.ll_item4: // 活动类型
			SelectActivityTypeWindow selectTypeWindow = new SelectActivityTypeWindow(this, handler, ADD_TYPE);
			selectTypeWindow.setCanceledOnTouchOutside(true);
			selectTypeWindow.show();
			break;
		case R.id.ll_item5: // 活动区域
			// The area screen receives the whole draft serialized to bytes, but only the location
			// fields are copied back in onActivityResult.
			Intent in = new Intent(this, AddActivitysAreaActivity.class);
			in.putExtra("myAddActivity", ObjectToBytes.objectToBytes(myAddActivity));
			startActivityForResult(in, ADD_AREA);
			break;
		case R.id.ll_item6: // 活动详情
			Intent intent2 = new Intent(this, AddActivitysdetailActivity.class);
			// Existing details are passed on so the editor can start from them; when there are
			// none, no extra is sent.
			if (myAddActivity.getDetails() != null) {
				intent2.putExtra("details", myAddActivity.getDetails());
			}
			startActivityForResult(intent2, ADD_ACTIVITY_DETAIL);

			break;
		case R.id.tv_seting:// 活动设置页（价格，时间等等）
			// The settings screen also gets the whole draft. Its join end time, questions, user
			// terms and prices are merged back when it returns.
			Intent intent = new Intent(this, AddActivitysActivity2.class);
			intent.putExtra("myAddActivity", ObjectToBytes.objectToBytes(myAddActivity));
			startActivityForResult(intent, ADD_ACTIVITY_ITEM);
			break;
		case R.id.tv_send: // 发布活动
			addActivity();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results are ignored, so the draft stays as it was.
		if (resultCode == RESULT_OK) {
			if (requestCode == ADD_ACTIVITY_ITEM) {
				byte[] objByte2 = data.getByteArrayExtra("myAddActivity");
				if (objByte2 != null) {
					MyAddActivity sMyAddActivity = (MyAddActivity) ObjectToBytes.bytesToObject(objByte2);
					// A returned join end time of zero keeps the current one. The three lists, by
					// contrast, replace the draft's lists outright.
					if (sMyAddActivity.getJoinEndTime() != 0) {
						myAddActivity.setJoinEndTime(sMyAddActivity.getJoinEndTime());
					}
					myAddActivity.setQuestionList(sMyAddActivity.getQuestionList());
					myAddActivity.setUserTermList(sMyAddActivity.getUserTermList());
					myAddActivity.setPriceList(sMyAddActivity.getPriceList());
				}
			}
			if (requestCode == ADD_ACTIVITY_DETAIL) {
				String details = data.getStringExtra("details");
				// An empty or missing result keeps the earlier details, so the details cannot be
				// cleared by this route.
				if (details != null && !details.equals("")) {
					myAddActivity.setDetails(details);
				}
			}
			if (requestCode == ADD_AREA) {
				byte[] objByte = data.getByteArrayExtra("myAddActivity");
				if (objByte != null) {
					MyAddActivity sMyAddActivity = (MyAddActivity) ObjectToBytes.bytesToObject(objByte);
					// Copies the five location fields, then rebuilds the label by the same
					// concatenation that recoverData uses.
					myAddActivity.setCity(sMyAddActivity.getCity());
					myAddActivity.setCounty(sMyAddActivity.getCounty());
					myAddActivity.setAddress(sMyAddActivity.getAddress());
					myAddActivity.setLatitude(sMyAddActivity.getLatitude());
					myAddActivity.setLongitude(sMyAddActivity.getLongitude());
					tvAddress.setText(myAddActivity.getCity() + myAddActivity.getCounty() + myAddActivity.getAddress());
				}
			}

			if (requestCode == ADD_IMAGE) {
				byte[] picListByte = data.getByteArrayExtra("picList");
				byte[] localPicListByte = data.getByteArrayExtra("localPicList");
				// Everything here depends on picList being returned; local paths are merged only
				// when picList is present too. New paths are appended, so picking 2 pictures and
				// then 3 leaves 5 in the list.
				if (picListByte != null) {
					List<String> picList = (List<String>) ObjectToBytes.bytesToObject(picListByte);
					List<String> localPicList = (List<String>) ObjectToBytes.bytesToObject(localPicListByte);
					if (picList != null) {
						if (myAddActivity.getPicList() != null) {
							myAddActivity.getPicList().addAll(picList);
						} else {
							myAddActivity.setPicList(picList);
						}

						if (localPicList != null) {
							if (myAddActivity.getLocalPicList() != null) {
								myAddActivity.getLocalPicList().addAll(localPicList);
							} else {
								myAddActivity.setLocalPicList(localPicList);
							}
						}

					}

					// Shows the newest local picture as the cover preview.
					if (myAddActivity.getLocalPicList() != null && myAddActivity.getLocalPicList().size() > 0) {
						ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(
								myAddActivity.getLocalPicList().get(myAddActivity.getLocalPicList().size() - 1),
								ivActivityPic);
					}
				}
			}
		}
	}

	/**
	 * 添加活动
	 */
	private void addActivity() {
		if (myAddActivity != null) {
			// The text fields are read into the draft here, trimmed, just before checking. The
			// save dialog stores them untrimmed.
			String activityTitle = etTitle.getText().toString().trim();
			String activityInfo = etInfo.getText().toString().trim();
			myAddActivity.setActivityTitle(activityTitle);
			myAddActivity.setActivityInfo(activityInfo);
			// Each check runs in turn; the first that fails shows one toast and stops, so this
			// order decides which message the user sees. The end time must be strictly later than
			// the start: equal times are rejected.
			if (myAddActivity.getPicList() == null || myAddActivity.getPicList().size() == 0) {
				Toast.makeText(AddActivitysActivity.this, "还没有添加活动图片..", Toast.LENGTH_LONG).show();
			} else if (myAddActivity.getActivityTitle() == null || myAddActivity.getActivityTitle().equals("")) {
				Toast.makeText(AddActivitysActivity.this, "活动名称不能为空...", Toast.LENGTH_LONG).show();
			} else if (myAddActivity.getStartTime() == 0) {
				Toast.makeText(AddActivitysActivity.this, "活动开始时间不能为空...", Toast.LENGTH_LONG).show();
			} else if (myAddActivity.getEndTime() == 0) {
				Toast.makeText(AddActivitysActivity.this, "活动结束时间不能为空...", Toast.LENGTH_LONG).show();
			} else if (myAddActivity.getEndTime() <= myAddActivity.getStartTime()) {
				Toast.makeText(AddActivitysActivity.this, "活动结束时间不能小于开始时间...", Toast.LENGTH_LONG).show();
			} else if (myAddActivity.getActivityType() == null || myAddActivity.getActivityType().value.equals("")) {
				Toast.makeText(AddActivitysActivity.this, "活动类型不能为空...", Toast.LENGTH_LONG).show();
			} else if (myAddActivity.getAddress() == null || myAddActivity.getAddress().equals("")) {
				Toast.makeText(AddActivitysActivity.this, "活动地点不能为空...", Toast.LENGTH_LONG).show();
			} else if (myAddActivity.getActivityInfo() == null || myAddActivity.getActivityInfo().equals("")) {
				Toast.makeText(AddActivitysActivity.this, "活动简介不能为空...", Toast.LENGTH_LONG).show();
			} else if (myAddActivity.getDetails() == null || myAddActivity.getDetails().equals("")) {
				Toast.makeText(AddActivitysActivity.this, "活动详情不能为空...", Toast.LENGTH_LONG).show();
			} else {

				// The progress dialog is shown before the request is built and closed in both the
				// success and the error listener.
				ShowDialogTool.showProgressDialog(this, "");
				String url = "http://203.0.113.1:1990/travelAssistant_1.1/insertActivity";
				Map<String, Object> map = new HashMap<String, Object>();
				// Ids and times are sent as decimal text through + "", so a long such as 1500 is
				// posted as "1500".
				map.put("userId", MyApplication.getUserId() + "");
				map.put("activityDate", myAddActivity.getStartTime() + "");
				map.put("activityEndDate", myAddActivity.getEndTime() + "");
				map.put("activityName", myAddActivity.getActivityTitle());
				map.put("activityType", myAddActivity.getActivityType().key);
				map.put("intro", myAddActivity.getActivityInfo());
				map.put("address", myAddActivity.getCity() + myAddActivity.getCounty() + myAddActivity.getAddress());
				map.put("html", myAddActivity.getDetails());
				map.put("intro", myAddActivity.getActivityInfo());
				// Coordinates go in a nested object. JSONObject(map) keeps it as an object, not as
				// a string.
				JSONObject locJson = new JSONObject();
				try {
					locJson.put("latitude", myAddActivity.getLatitude() + "");
					locJson.put("longitude", myAddActivity.getLongitude() + "");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				map.put("loc", locJson);
				try {
					// Each picture path is wrapped in its own object, so ["a","b"] is posted as
					// [{"picPath":"a"},{"picPath":"b"}].
					JSONArray picJarr = new JSONArray();
					for (int i = 0; i < myAddActivity.getPicList().size(); i++) {
						JSONObject picjson = new JSONObject();
						picjson.put("picPath", myAddActivity.getPicList().get(i));
						picJarr.put(picjson);
					}
					map.put("picList", picJarr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// An unset join end time of zero is sent as an empty string, not as "0".
				if (myAddActivity.getJoinEndTime() == 0) {
					map.put("joinEndDate", "");
				} else {
					map.put("joinEndDate", myAddActivity.getJoinEndTime() + "");
				}
				// Every entry must be a WriteOptionType, or the cast throws. Each question carries
				// its options as objects keyed questionTerm, so the options ["x","y"] become
				// [{"questionTerm":"x"},{"questionTerm":"y"}].
				if (myAddActivity.getQuestionList() != null && myAddActivity.getQuestionList().size() != 0) {

					try {
						JSONArray questionJarr = new JSONArray();
						for (int i = 0; i < myAddActivity.getQuestionList().size(); i++) {
							JSONObject questionJson = new JSONObject();
							WriteOptionType wot = (WriteOptionType) myAddActivity.getQuestionList().get(i);
							questionJson.put("question", wot.getQuestion());
							questionJson.put("sort", wot.getSort());
							questionJson.put("type", wot.getType());
							JSONArray questionTermList = new JSONArray();
							for (int j = 0; j < wot.getQuestionTermList().size(); j++) {
								JSONObject questionTermJson = new JSONObject();
								questionTermJson.put("questionTerm", wot.getQuestionTermList().get(j));
								questionTermList.put(questionTermJson);
							}
							questionJson.put("questionTermList", questionTermList);
							questionJarr.put(questionJson);
						}
						map.put("questionList", questionJarr);
					} catch (JSONException e) {
						e.printStackTrace();
						// If building any question fails, the whole list is posted as empty rather
						// than in part.
						map.put("questionList", new JSONArray());
					}
				} else {
					// An empty array is sent when there are no questions, so the key is always
					// present.
					JSONArray questionList = new JSONArray();
					map.put("questionList", questionList);
				}

				// Every entry must be a WriteTextType; each one becomes an object with sort, text
				// and type. When there are none, or building fails, an empty array is posted
				// instead.
				if (myAddActivity.getUserTermList() != null && myAddActivity.getUserTermList().size() != 0) {
					try {
						JSONArray userTermJarr = new JSONArray();
						for (int i = 0; i < myAddActivity.getUserTermList().size(); i++) {
							JSONObject userTermjson = new JSONObject();
							WriteTextType wtt = (WriteTextType) myAddActivity.getUserTermList().get(i);
							userTermjson.put("sort", wtt.getSort());
							userTermjson.put("text", wtt.getText());
							userTermjson.put("type", wtt.getType());
							userTermJarr.put(userTermjson);
						}
						map.put("userTermList", userTermJarr);
					} catch (JSONException e) {
						e.printStackTrace();
						map.put("userTermList", new JSONArray());
					}
				} else {
					JSONArray userTermList = new JSONArray();
					map.put("userTermList", userTermList);

				}

				// Every entry must be an ActivityPrice; each one becomes an object with price,
				// priceCount and priceType.
				if (myAddActivity.getPriceList() != null && myAddActivity.getPriceList().size() > 0) {
					try {
						JSONArray priceJarr = new JSONArray();
						for (int i = 0; i < myAddActivity.getPriceList().size(); i++) {
							JSONObject pricejson = new JSONObject();
							ActivityPrice ap = (ActivityPrice) myAddActivity.getPriceList().get(i);
							pricejson.put("price", ap.getPrice());
							pricejson.put("priceCount", ap.getPriceCount());
							pricejson.put("priceType", ap.getPriceType());
							priceJarr.put(pricejson);
						}
						map.put("priceList", priceJarr);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					JSONArray priceList = new JSONArray();
					map.put("priceList", new JSONArray());
				}
				// Builds the request body from the map; the nested JSONObject and JSONArray values
				// stay structured in the posted JSON.
				JSONObject jSONObject = new JSONObject(map);
				// Volley delivers both listeners on the main thread, so they can show toasts and
				// finish the activity directly.
				JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jSONObject,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								Log1.i("发布活动", response.toString());
								ShowDialogTool.closeProgressDialog(AddActivitysActivity.this);
								// Publishing counts as a success only when flag is exactly "Y"; a
								// missing flag makes optString return "" and leads to the failure
								// toast. On success the cache file is deleted so that the next
								// visit starts empty. On failure the screen stays open with the
								// draft intact.
								if (response.optString("flag").equals("Y")) {
									Toast.makeText(AddActivitysActivity.this, "发布成功...", Toast.LENGTH_LONG).show();
									File file = new File(FileUtils.getCacheDir() + File.separator
											+ "AddActivitysActivity");
									if (file.exists()) {
										file.delete();
									}
									finish();
								} else {
									Toast.makeText(AddActivitysActivity.this, "发布失败...", Toast.LENGTH_LONG).show();

								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// On a network or server error the draft is kept, so the user can
								// send again.
								ShowDialogTool.closeProgressDialog(AddActivitysActivity.this);
								Log1.e("发布活动error", error.toString());
								Toast.makeText(AddActivitysActivity.this, "发布失败...", Toast.LENGTH_LONG).show();
								LogUtil.e(SelectAreaWindow.class.toString(), error.toString());
							}
						});
				// Queued on the application-wide request queue; this call returns at once and the
				// result comes back through the listeners.
				MyApplication.addToRequestQueue(request);
			}
		}
	}

	/**
	 * "Yes" stores the current text and serializes the whole draft to the cache file that
	 * recoverData reads on the next visit. "No" deletes that file. Both choices then finish the
	 * screen.
	 */
	private void showSaveActivty() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("退出是否保存未完成信息？").setTitle("提示").setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Makes sure there is a draft before writing the text fields into it.
				if (myAddActivity == null) {
					myAddActivity = new MyAddActivity();
				}
				// Unlike addActivity, the text is saved untrimmed.
				String title = etTitle.getText().toString();
				String info = etInfo.getText().toString();
				myAddActivity.setActivityTitle(title);
				myAddActivity.setActivityInfo(info);
				new FileUtils().write2SD(FileUtils.getCacheDir(), "AddActivitysActivity", ObjectToBytes
						.objectToBytes(myAddActivity));

				dialog.dismiss();
				finish();
			}
		}).setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Builds the same path that recoverData reads from, cache directory plus this
				// screen's name, so the next visit starts with an empty draft.
				File file = new File(FileUtils.getCacheDir() + File.separator + "AddActivitysActivity");
				if (file.exists()) {
					file.delete();
				}
				dialog.dismiss();
				finish();
			}
		});

		builder.create().show();
	}

	@Override
	protected void onResume() {
		// A plain pass-through; nothing is saved on pause, so the draft survives leaving the
		// screen only through the back dialog.
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Nothing is written here, so closing the screen by any other route than the back dialog
		// leaves the cache file as it was.
		super.onDestroy();
	}
}
