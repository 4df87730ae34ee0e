/*
 * Lets the user comment on an object whose type, id and current comment count come from the
 * launching Intent. The user writes text, picks a rating and toggles any of 18 tags, then the
 * comment is POSTed as JSON through the shared Volley queue. Tag selection lives in mMap, keyed by
 * grid position, while list holds the rows the grid draws; each tap swaps the row at that position
 * between its normal and highlighted icon. A server reply of Y, N or V shows a toast, starts
 * TouristDetailActivity, sends a broadcast and finishes the screen. A request error leaves it
 * open, and swiping the sliding layout also finishes it.
 */
package com.lanrivan.travelassisant.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.travelassisant.MyApplication;
import framework.view.MyratingBar;
import framework.view.SildingFinishLayout;
import framework.view.SildingFinishLayout.OnSildingFinishListener;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RemarkActivity extends BaseActivity implements OnClickListener {
	
	private GridView gv;
	private ScrollView scroll;
	private List<Map<String, Object>> list;
	private TextView tvPublish;
	private EditText etComment;
	private ArrayList<Map<String,Object>> data;
	/**comCount2:评论总数的返回值显示, comcount:传输的评论总数, ratingbar_comment:评分的显示组件**/
	private TextView comCount2;
	private Integer comcount;
	private MyratingBar ratingbar_comment;
	/**
	 * objectId and objectType come from the Intent and are copied unchanged into each publish
	 * payload.
	 */
	private Integer objectId;
	private String objectType;
	String[] remark_text = {"冒险","设计","背包客","穷游","商务","亲子","美食家","生态","历史"
			,"当地","奢华","夜生活","户外","宗教","学生","时尚","素食者","健康"};
	/**
	 * remark_image (normal) and remark_selected_image (highlighted) are indexed like remark_text.
	 * The tap handler picks array[position] from one of them according to whether the position is
	 * in mMap.
	 */
	int[] remark_image = {R.drawable.maoxian_11,R.drawable.sheji_11,R.drawable.beibaoke_11,R.drawable.qiongyou_11,R.drawable.shangwu_11
			,R.drawable.qinzi_11,R.drawable.meishijia_11,R.drawable.shengtai_11,R.drawable.lishi_11
			,R.drawable.dangdi_11,R.drawable.shehua_11,R.drawable.yeshenghuo_11,R.drawable.huwai_11
			,R.drawable.zongjiao_11,R.drawable.xuesheng_11,R.drawable.shishang_11,R.drawable.sushizhe_11,R.drawable.jiankang_11};
	int[] remark_selected_image = {R.drawable.maoxian_12,R.drawable.sheji_12,R.drawable.beibaoke_12,R.drawable.qiongyou_12,R.drawable.shangwu_12
			,R.drawable.qinzi_12,R.drawable.meishijia_12,R.drawable.shengtai_12,R.drawable.lishi_12
			,R.drawable.dangdi_12,R.drawable.shehua_12,R.drawable.yeshenghuo_12,R.drawable.huwai_12
			,R.drawable.zongjiao_12,R.drawable.xuesheng_12,R.drawable.shishang_12,R.drawable.sushizhe_12,R.drawable.jiankang_12};
	
	private Map<Integer,String> mMap;//存放选中标签文字的map
	private String commentContent;
	//publish相关
	private String publishBaseUrl = "http://203.0.113.10:1980/travelAssistant_1.1/comment/insertComment";
	/**
	 * Set only by RatingBarChangeListener; if the bar is never changed, the payload sends the
	 * field default of 0.
	 */
	private float currentrating;
	private String tags = "";//设置一个默认的tags值,用户选取值时,字符串累加

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//解决键盘和布局
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_remark);
		/**获取数据**/
		Intent intent= getIntent();
		objectType = intent.getStringExtra("objectType");//类型
		// If the extras are missing, objectId and comcount default to 0.
		objectId = intent.getIntExtra("objectId", 0);//编号
		comcount = intent.getIntExtra("comcount", 0);//评论数量
		
		initViews();
		initData();
		setListeners();
		list = getData();
		// The adapter keeps a reference to this same list, so the edits made in the tap handler
		// appear once the grid redraws.
		final GridViewAdapter adapter = new GridViewAdapter(getApplicationContext(), list);
		gv.setAdapter(adapter);
		
		mMap = new HashMap<Integer, String>();
		
		gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				// Removing and then re-adding at the same index keeps the list at 18 rows in the
				// same order. For example, a first tap on position 3 stores remark_text[3] in mMap
				// and re-inserts row 3 with remark_selected_image[3]; a second tap removes key 3
				// and restores remark_image[3].
				list.remove(arg2);
				
				/**实现点击效果,p:如果是选中的点击,则添加选中的点击,否则添加没有选择的,并且采取map集合对选中的文字进行缓存**/
				if(mMap.containsKey(arg2)){
					mMap.remove(arg2);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("remark_image", remark_image[arg2]);
					map.put("remark_text", remark_text[arg2]);
					list.add(arg2, map);
				}else {
					mMap.put(arg2, remark_text[arg2]);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("remark_text", remark_text[arg2]);
					map.put("remark_image", remark_selected_image[arg2]);
					list.add(arg2, map);
				}
				// Setting the adapter again makes the grid rebuild its cells from the updated
				// list.
				gv.setAdapter(adapter);
			}
		});
		ScrollView mScrollView = (ScrollView) findViewById(R.id.activity_remark_scrollview);
		SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) findViewById(R.id.activity_remark_rel);
		mSildingFinishLayout.setOnSildingFinishListener(new OnSildingFinishListener() {
			@Override
			public void onSildingFinish() {
				RemarkActivity.this.finish();
			}
		});
		mSildingFinishLayout.setTouchView(mScrollView);
	}

	
	private void initData() {
		// With comcount 5, for example, the label shows the count 5 inside the fixed text.
		comCount2.setText("(已有" + comcount + "人评论)");
	}
	

	private void initViews() {
		scroll = (ScrollView) findViewById(R.id.activity_remark_scrollview);
		// Starts the scroll view at its top position.
		scroll.smoothScrollTo(0, 0);
		gv = (GridView) findViewById(R.id.activity_remark_gv);
		comCount2 = (TextView) findViewById(R.id.comCount);
		etComment = (EditText) findViewById(R.id.activity_remark_et); 
		tvPublish = (TextView) findViewById(R.id.remark_publish);
		ratingbar_comment = (MyratingBar) findViewById(R.id.app_ratingbar_comment);
	}
	

	private void setListeners() {
		tvPublish.setOnClickListener(this);
		ratingbar_comment.setOnRatingBarChangeListener(new RatingBarChangeListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.remark_publish:
			publishRequest();
			break;
		default:
			break;
		}
	}

	//点击发表时执行的任务,向服务器提交评论
	private void publishRequest() {
		String publishUrl = publishBaseUrl;
		commentContent = etComment.getText().toString().trim();
		// The text is trimmed first, so whitespace-only input counts as empty: the screen shows a
		// toast and sends nothing.
		if(commentContent .equals("")){
			Toast.makeText(getApplicationContext(), "请填写评论内容", Toast.LENGTH_SHORT).show();
		}else{
			Integer userId = MyApplication.getUserId_2();//用户编号
			RequestQueue publishQueue = MyApplication.getHttpQueue();
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("userId", userId);
			map.put("objectId", objectId);
			map.put("objectType",objectType );
			map.put("comComment", commentContent);
			
			//每次发表重新拼接选中的标签
			tags = "";
			Set<Integer> keySet = mMap.keySet();
			for (Integer key : keySet) {
				mMap.get(key);
				// Each label is put in front of the string so far, followed by a comma. If the map
				// iterates label A then label B, the result is "B,A,", always ending in a comma;
				// with nothing selected it stays empty. The order follows HashMap iteration order.
				tags = mMap.get(key) + "," + tags ;
			}
			try {
				// The joined labels are URL-encoded before being placed in the JSON body. UTF-8 is
				// always supported on the Java platform, so the catch only prints.
				tags = URLEncoder.encode(tags, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			System.out.println(tags);
			map.put("tags", tags);
			map.put("comScore", currentrating);
			
			// Builds the JSON body from the map's entries: Integer ids, String type, comment and
			// tags, and the Float score.
			final JSONObject params = new JSONObject(map);
			JsonObjectRequest commentrequest = new JsonObjectRequest(
					Method.POST,
					publishUrl,
					params,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							System.out.println("comment_content" + response.toString());
							try {
								// getString throws JSONException when "flag" is absent; that is
								// caught and printed and the screen stays open. Any flag other
								// than Y, N or V also leaves the screen as it is.
								String flag = response.getString("flag");
								if("Y".equals(flag)){
									Toast.makeText(getApplicationContext(), "评论成功,亲", Toast.LENGTH_SHORT).show();
									// Each of the three outcomes runs the same steps in the same
									// order: start a new TouristDetailActivity, send the app-wide
									// broadcast, then finish this screen.
									startActivity(new Intent(RemarkActivity.this,TouristDetailActivity.class));
									//返回到TouristDetailActivity
									getApplicationContext().sendBroadcast(new Intent("TouristDetailActivity_Finish"));
									finish();
								}else if("N".equals(flag)){
									Toast.makeText(getApplicationContext(), "非法字符评论不成功,亲", Toast.LENGTH_SHORT).show();
									startActivity(new Intent(RemarkActivity.this,TouristDetailActivity.class));
									//返回到TouristDetailActivity
									getApplicationContext().sendBroadcast(new Intent("TouristDetailActivity_Finish"));
									finish();
								}else if("V".equals(flag)){
									Toast.makeText(getApplicationContext(), "已经评论过了,亲", Toast.LENGTH_SHORT).show();
									startActivity(new Intent(RemarkActivity.this,TouristDetailActivity.class));
									//返回到TouristDetailActivity
									getApplicationContext().sendBroadcast(new Intent("TouristDetailActivity_Finish"));
									finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, 
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// A network or server error is logged and shown to the user; the
							// screen stays open.
							System.out.println("error" + error);
							Toast.makeText(getApplicationContext(), "评论发表失败,请稍后重试", Toast.LENGTH_SHORT).show();
						}
					});
			// Sending is asynchronous; the listeners above run later, when the response or error
			// arrives.
			publishQueue.add(commentrequest);
		}
	}
	
	/**
	 * Builds the initial rows, all with their normal icon. The returned list is the same object
	 * stored in data, and onCreate assigns it to list.
	 */
	private List<Map<String, Object>> getData() {
		data = new ArrayList<Map<String, Object>>();
		
		for (int i = 0; i < remark_image.length; i++) {
			HashMap<String,Object> map = new HashMap<String, Object>();
			map.put("remark_image", remark_image[i]);
			map.put("remark_text", remark_text[i]);
			data.add(map);
		}
		return data;
	}
	
	/**
	 * Draws each cell from the row map at its position in the list it was given, reading the
	 * "remark_image" and "remark_text" keys.
	 */
	private class GridViewAdapter extends BaseAdapter {
		private List<Map<String, Object>> list;
		private LayoutInflater mInflater;
		public GridViewAdapter(Context context, List<Map<String, Object>> list){
			this.mInflater = LayoutInflater.from(context);
			this.list = list;
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// Inflates a cell only when no recycled view is supplied, and caches its two child
			// views in a ViewHolder tag so later calls skip findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(
		              R.layout.activity_filter_grid_item, null);
				holder = new ViewHolder();
				//关联绑定
				holder.mImageView = (ImageView) convertView
						.findViewById(R.id.filter_grid_item_image);
				holder.mTextView = (TextView) convertView
						.findViewById(R.id.filter_grid_item_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Map<String, Object> map = list.get(position);
			int m = 0;
			if (m == 0) {
				holder.mImageView.setImageResource((Integer)map.get("remark_image"));
			}else {
				holder.mImageView.setImageResource(R.drawable.maoxianlan);
			}
			holder.mTextView.setText((String) map.get("remark_text"));
			return convertView;
	     }
	    class ViewHolder {
	    	public ImageView mImageView;
	    	public TextView mTextView;
	    }
	}
	
	/**
	 * A rating of 0 is stored as 4.5 and any other value is stored as given. For example, dragging
	 * to 0 sends 4.5, while 3.0 sends 3.0.
	 */
	class RatingBarChangeListener implements OnRatingBarChangeListener {

		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {
			if (0.0f == rating) {
				currentrating = 4.5f;
			} else {
				currentrating = rating;
			}
		}
	
}
}
