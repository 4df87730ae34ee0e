/*
 * Shows one travel subject. It reads the subject id and title from the launching Intent, requests
 * the subject's detail JSON through the shared Volley queue, parses it with Gson into subjectbean,
 * and then fills the list. The network callback and the list never touch each other directly: the
 * response listener stores the bean and posts message 0, and that message's handler attaches the
 * adapter, so the adapter and click paths read subjectbean only after it is set. Tapping a row
 * copies that entry's object id and type into MyApplication before opening the detail screen.
 */
package com.lanrivan.travelassisant.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrivan.travelassisant.MyApplication;
import framework.view.MyratingBar;
import com.lanrivan.travelassisant.bean.SubjectListBean;
import com.lanrivan.travelassisant.bean.SubjectListBean.subjectObj;
import com.lanrivan.common.view.ShowDialogTool;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class SubjectlActivity extends BaseActivity{
	private String subjectTitleContent;
	private TextView subjectTitle;
	private ImageView map;
	private int subjectId;
	/**
	 * Parsed server response; it stays null until the request succeeds, so nothing may read it
	 * before the adapter is attached.
	 */
	private SubjectListBean subjectbean;
	private ListView lv;
	/**
	 * Message 0 is posted from the Volley listener after subjectbean is filled, so building the
	 * adapter here means getCount never sees a null bean.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				lv.setAdapter(new myadapter(SubjectlActivity.this));
				break;

			default:
				break;
			}
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_subject);
		initViews();
		// The Intent must carry extras, because bundle is dereferenced directly; a missing
		// "SubjectId" reads as 0 from getInt.
		Bundle bundle = this.getIntent().getExtras();
		//自定义申请常量，用来获取专题的ID
		subjectId = bundle.getInt("SubjectId");
		//自定义申请常量，用来给专题的title赋值
		subjectTitleContent = bundle.getString("SubjectTitle");
		// For a title of "古镇" the header reads "专题-古镇".
		subjectTitle.setText("专题-"+subjectTitleContent);
		// Views must be bound first, because the response handler later sets the adapter on lv.
		initDataself();

	}

	private void initViews() {
		subjectTitle = (TextView) findViewById(R.id.subject_title_tv);
		map = (ImageView) findViewById(R.id.activity_subject_map_iv);
		lv = (ListView) findViewById(R.id.tourist_subject_content_lv);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position maps straight onto the list index, because the adapter shows
				// the list in order. Id and type are handed over through MyApplication, not as
				// Intent extras.
				Integer objectId = subjectbean.getList().get(position).getObjectId();
				String objectType = subjectbean.getList().get(position).getObjectType();
				MyApplication.setObjectId(objectId);
				MyApplication.setObjectType(objectType);
				startActivity(new Intent(getApplicationContext(),TouristDetailActivity.class));
			}
		});

	}

	/**
	 * Adapter over subjectbean's list; it is created only once the response has been parsed.
	 */
	class myadapter extends BaseAdapter{
		private Context context;
		private LayoutInflater inflater;

		public myadapter(Context context){
			this.context = context;
			inflater = LayoutInflater.from(context);

		}
		@Override
		public int getCount() {
			return subjectbean.getList().size();
		}

		@Override
		public Object getItem(int position) {
			return subjectbean.getList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			subjectObj obj = subjectbean.getList().get(position);
			ViewHolder holder;
			// Recycled rows reuse the ViewHolder kept in the view tag, so the findViewById lookups
			// run once per inflated row.
			if (convertView==null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.tourist_subject_content_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.tourist_content_item_name);
				holder.intro = (TextView) convertView.findViewById(R.id.tourist_item_text);
				holder.image = (ImageView) convertView.findViewById(R.id.tourist_item_image);
				holder.tag2 = (TextView) convertView.findViewById(R.id.tag2);
				holder.comCount1 = (TextView) convertView.findViewById(R.id.comCount1);
				holder.foot_count = (TextView) convertView.findViewById(R.id.foot_count);
				holder.wish_count = (TextView) convertView.findViewById(R.id.wish_count);
				holder.app_ratingbar_comment = (MyratingBar) convertView.findViewById(R.id.app_ratingbar_comment);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}

			String name = subjectbean.getList().get(position).getObjectName();
			String intro = subjectbean.getList().get(position).getIntro();
			// The count gets a "评论" suffix, so 12 becomes "12评论".
			String comcount = subjectbean.getList().get(position).getComCount()+"评论";
			// The image load is skipped when the entry has no picture path.
			if(subjectbean.getList().get(position).getPicPath()!=null){
				String imagepic = subjectbean.getList().get(position).getPicPath();
				Log.i("qq", imagepic);
				ImageLoader.getInstance().displayImage(imagepic, holder.image);
			}
			holder.name.setText(name);
			holder.intro.setText(intro);
			// Only the first tag is shown; the empty-list branch clears text that a recycled row
			// may still carry.
			if(subjectbean.getList().get(position).getTagsList().size()>0){
				String tagName = subjectbean.getList().get(position).getTagsList().get(0).getTagName();
				holder.tag2.setText(tagName);
			}else{
				holder.tag2.setText("");
			}
			holder.comCount1.setText(comcount);
			holder.foot_count.setText(subjectbean.getList().get(position).getFootPrintCount()+"");
			holder.wish_count.setText(subjectbean.getList().get(position).getWishCount()+"");
			// avgScore is passed unchanged as the rating value.
			holder.app_ratingbar_comment.setRating(subjectbean.getList().get(position).getAvgScore());

			return convertView;
		}

		class ViewHolder{
			TextView name;
			TextView intro;
			ImageView image;
			TextView tag2;
			TextView comCount1;
			TextView foot_count;
			TextView wish_count;
			MyratingBar app_ratingbar_comment;
		}
	}

	//获取专题数据并设置业务逻辑
	private void initDataself() {
		// Both the success listener and the error listener close this dialog.
		ShowDialogTool.showProgressDialog(SubjectlActivity.this,"正在拼命加载中...");
		// The subject id goes into the path, and the current user id is sent as a query parameter.
		String touristurl = "http://203.0.113.10:1980/travelAssistant_1.1/subject/querySubjectDetail/"+subjectId+"?userId="+MyApplication.getUserId_2();
		//获取Myapplication里面的volley的请求队列
		RequestQueue httpHomeQueue = MyApplication.getHttpQueue();
		JsonObjectRequest homeRequest = new JsonObjectRequest(Method.GET, touristurl, null, new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				ShowDialogTool.closeProgressDialog(SubjectlActivity.this);
				String json = response.toString();
				System.out.println("专题....."+json);
				//初始化gson
				Gson gson = new Gson();
				//使用gson解析工具去解析json串，并将json对象转化成bean对象  
				subjectbean = gson.fromJson(json, SubjectListBean.class);  
				// Handing off through the handler keeps adapter creation on the handler's thread,
				// after subjectbean has been assigned.
				handler.sendEmptyMessage(0);
			} 
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure only the dialog is closed; no adapter is set and the list stays
				// empty.
				ShowDialogTool.closeProgressDialog(SubjectlActivity.this);
			}
		}	);
		httpHomeQueue.add(homeRequest);
	}

}
