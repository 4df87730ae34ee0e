/*
 * Lets the user post a comment, a star rating and optional tag icons about an object named in the
 * launching intent. onCreate reads objectType and objectId, picks one of two label-and-icon sets
 * by objectType, fills a grid of tag icons, and records toggled tags in mMap by grid position. The
 * rating listener snaps each change to a half-star value in currentrating. Tapping the save area
 * runs publishRequest, which joins and URL-encodes the chosen tags and posts them as JSON through
 * Volley along with the rating, text and user id. It shows a toast for the server's flag and
 * closes the page once a response arrives.
 */
package com.lanrivan.common.remark;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.configs.Colors;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import framework.view.LineGridView;
import framework.view.MyratingBar;
import framework.view.SquareImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:评论界面
 * 
 */
@SuppressLint("Recycle")
public class RemarkActivity extends BaseActivity {
	/**
	 * Typed arrays of icon resources; they are read once in onCreate and recycled there.
	 */
	private TypedArray selected;
	private TypedArray unselected;

	/**
	 * These three arrays run in parallel and are indexed by grid position: label, normal icon and
	 * selected icon.
	 */
	private String[] remark_text;
	private Integer[] remark_image;
	private Integer[] remark_selected_image;

	private GridView gv;
	private ArrayList<Map<String, Object>> data;

	private List<Map<String, Object>> list;
	/**
	 * Maps grid position to label for each currently selected tag; publishRequest reads it.
	 */
	private Map<Integer, String> mMap;

	private MyratingBar ratingbar_comment;

	private EditText etComment;
	private ScrollView scroll;

	private String objectType;
	private Integer objectId;

	private String commentContent;// 要发表的评论内容

	/**
	 * Every post goes to this endpoint unchanged; all parameters travel in the JSON body.
	 */
	private String publishBaseUrl = "http://203.0.113.10:1990/travelAssistant_1.1/comment/insertComment";

	// 评分取 0.5 到 5.0 之间的半分值，选择时记录当前的值
	private float currentrating = 5f;
	// tags默认为空
	private String tags = "";

	
	@SuppressLint("UseSparseArrays")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base class's override puts this layout into its content frame. This must run before
		// findView, which looks up views inside it.
		setContentView(R.layout.activity_remark);
		setActivityTitle("评论");
		setActivityTitleColor(Colors.white);
		setTitleBackgroundColor(Colors.red);
		setTitleLeftImage(R.drawable.icon38_return_2);// 导航栏左边返回键

		UMeng.init(false);

		Intent intent = getIntent();
		objectType = intent.getStringExtra("objectType");
		// A missing extra gives 0.
		objectId = intent.getIntExtra("objectId", 0);

		// These calls must precede the branch below, because it calls gv.setNumColumns and gv is
		// only assigned in findView.
		findView();
		initView();
		// Only the exact string "1" picks the first set; null or any other value falls through to
		// the activities arrays.
		if (objectType != null && objectType.equals("1")) {
			remark_text = getResources().getStringArray(R.array.sence_label);
			selected = getResources().obtainTypedArray(
					R.array.sence_selected_iv);
			unselected = getResources().obtainTypedArray(
					R.array.sence_unselected_iv);
			gv.setNumColumns(4);
		} else {
			remark_text = getResources().getStringArray(
					R.array.activities_label);
			selected = getResources().obtainTypedArray(
					R.array.activities_selected_iv);
			unselected = getResources().obtainTypedArray(
					R.array.activities_unselected_iv);
			gv.setNumColumns(4);
		}
		// Array sizes come from the label count. A position whose typed array holds no resource
		// gets 0.
		remark_image = new Integer[remark_text.length];
		remark_selected_image = new Integer[remark_text.length];
		for (int i = 0; i < remark_text.length; i++) {
			remark_image[i] = unselected.getResourceId(i, 0);
			remark_selected_image[i] = selected.getResourceId(i, 0);
		}
		// Safe to recycle here only because the resource ids have already been copied into the
		// Integer arrays.
		selected.recycle();
		unselected.recycle();

		// getData reads remark_image, so it must run after the loop above.
		list = getData();
		GridViewAdapter adapter = new GridViewAdapter(getApplicationContext(),
				list);
		gv.setAdapter(adapter);
		mMap = new HashMap<Integer, String>();
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				ImageView image = (ImageView) arg1
						.findViewById(R.id.filter_grid_item_image);
				// Tapping a position toggles it. For example, a first tap on position 2 stores its
				// label and shows the selected icon; a second tap removes it and restores the
				// normal icon.
				if (mMap.containsKey(arg2)) {// 如果含有
					mMap.remove(arg2);
					image.setImageResource(remark_image[arg2]);

				} else {
					mMap.put(arg2, remark_text[arg2]);
					image.setImageResource(remark_selected_image[arg2]);

				}

			}
		});
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// 获取布局id
		ScrollView mScrollView = (ScrollView) findViewById(R.id.activity_remark_scrollview);
		// 手势返回时滑动页面的主要view
		setTouchView(mScrollView);
	}

	/**
	 * 发表按钮请求提交给服务器 需调用publishUrl,传入参数UserId,objectId,objectType,comScore,comComment
	 * ,tags服务器返回Y表示成功
	 */
	private void publishRequest() {
		String publishUrl = publishBaseUrl;
		// The text is trimmed, so whitespace-only input counts as empty and only triggers the
		// prompt toast.
		commentContent = etComment.getText().toString().trim();
		if (!commentContent.equals("")) {
			// 传入参数UserId,objectId,objectType
			Integer userId = MyApplication.getUserId();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("userId", userId);
			map.put("objectId", objectId);
			map.put("objectType", objectType);
			map.put("comComment", commentContent);
			Set<Integer> keySet = mMap.keySet();
			// The tags are reset on each call, so repeated taps on the save area do not pile up
			// old tags.
			tags = "";
			for (Integer key : keySet) {
				mMap.get(key);
				// Each label is prepended. For example, with positions 0 ("A") and 2 ("B") visited
				// in that order, tags goes "" → "A," → "B,A,", keeping the trailing comma.
				tags = mMap.get(key) + "," + tags;
			}
			Log.i("aa", "tags-->" + tags);
			try {
				// Every Java platform must support UTF-8, so the catch branch is not expected to
				// run.
				tags = URLEncoder.encode(tags, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			Log.i("aa", "tags编码后-->" + tags);
			map.put("tags", tags);
			// The snapped half-star value from RatingBarChangeListener; it is 5 until the user
			// changes the rating.
			map.put("comScore", currentrating);
			JSONObject params = new JSONObject(map);
			Log1.i("评论url", publishUrl);

			JsonObjectRequest commentrequest = new JsonObjectRequest(Request.Method.POST,
					publishUrl, params, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					try {
						String flag = response.getString("flag");
						
						// Flags other than Y, N or V show no toast. The page finishes after any
						// response, even when reading flag throws.
						if ("Y".equals(flag)) {
							Toast.makeText(getApplicationContext(),
									"评论成功,亲", Toast.LENGTH_SHORT).show();
						} else if ("N".equals(flag)) {
							Toast.makeText(getApplicationContext(),
									"非法字符评论不成功,亲", Toast.LENGTH_SHORT).show();
						} else if ("V".equals(flag)) {
							Toast.makeText(getApplicationContext(),
									"已经评论过了,亲", Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					finish();
				}

			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					System.out.println("error" + error);
					// On a network or server error the page stays open, so the user can try saving
					// again.
					Toast.makeText(getApplicationContext(),
							"评论失败,请稍后重试", Toast.LENGTH_SHORT).show();
				}
			});

			MyApplication.addToRequestQueue(commentrequest);
		} else {
			Toast.makeText(getApplicationContext(), "请填写评论内容", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/*
	 * 得到图标
	 */
	private List<Map<String, Object>> getData() {

		// Each map holds the keys remark_image and remark_text, which GridViewAdapter.getView
		// reads back.
		data = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < remark_image.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("remark_image", remark_image[i]);
			map.put("remark_text", remark_text[i]);
			data.add(map);
		}

		return data;

	}

	@Override
	public void findView() {
		scroll = (ScrollView) findViewById(R.id.activity_remark_scrollview);
		// Starts the page at the top.
		scroll.smoothScrollTo(0, 0);

		gv = (LineGridView) findViewById(R.id.activity_remark_gv);

		etComment = (EditText) findViewById(R.id.activity_remark_et);
		ratingbar_comment = (MyratingBar) findViewById(R.id.app_ratingbar_comment);

		findViewById(R.id.save_lin).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				publishRequest();
			}
		});

	}

	@Override
	public void initView() {
		ratingbar_comment
				.setOnRatingBarChangeListener(new RatingBarChangeListener());
	}

	class RatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {

		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {
			// A new rating snaps up to the next half or whole star. For example, 2.2 falls in (2,
			// 2.25] and gives 2.5, while 2.75 gives 3. A rating of 0, or one above 10, matches no
			// branch and leaves currentrating unchanged.
			if (0 == currentrating) {
				currentrating = 5f;
			} else if (0f < rating && rating <= 1f) {
				if (0 < rating && rating <= 0.25) {
					currentrating = 0.5f;
				} else {
					currentrating = 1f;
				}
			} else if (1f < rating && rating <= 2f) {
				if (1 < rating && rating <= 1.25) {
					currentrating = 1.5f;
				} else {
					currentrating = 2f;
				}
			} else if (2f < rating && rating <= 3f) {
				if (2 < rating && rating <= 2.25) {
					currentrating = 2.5f;
				} else {
					currentrating = 3f;
				}
			} else if (3f < rating && rating <= 4f) {
				if (3 < rating && rating <= 3.25) {
					currentrating = 3.5f;
				} else {
					currentrating = 4f;
				}
			} else if (4f < rating && rating <= 10f) {
				if (4 < rating && rating <= 4.25) {
					currentrating = 4.5f;
				} else {
					currentrating = 5f;
				}
			}
			Log1.i("rating", rating);
			Log1.i("currentrating", currentrating);
		}

	}

	/**
	 * Shows one icon and label per position from the list built by getData.
	 */
	private class GridViewAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private List<Map<String, Object>> list;

		public GridViewAdapter(Context context, List<Map<String, Object>> list) {

			mInflater = LayoutInflater.from(context);
			this.list = list;

		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {

			return null;
		}

		public long getItemId(int position) {

			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// A new row is inflated only when there is no recycled view; otherwise the ViewHolder
			// stored in the tag avoids repeating the findViewById lookups.
			if (convertView == null) {

				convertView = mInflater.inflate(
						R.layout.activity_filter_grid_item, null);
				holder = new ViewHolder();

				holder.mImageView = (SquareImageView) convertView
						.findViewById(R.id.filter_grid_item_image);
				holder.mTextView = (TextView) convertView
						.findViewById(R.id.filter_grid_item_text);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Map<String, Object> map = list.get(position);

			// The row always shows the unselected icon from the map; the selected icon is only set
			// by the click listener.
			holder.mImageView
					.setImageResource((Integer) map.get("remark_image"));
			holder.mTextView.setText((String) map.get("remark_text"));

			return convertView;
		}

		class ViewHolder {
			public SquareImageView mImageView;
			public TextView mTextView;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Passes the page name to the helper's resume hook; onPause makes the matching call.
		UMeng.activityOnResume(this, "remarkActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMeng.activityOnPause(this, "remarkActivity");
	}
}
