/*
 * Loads the current user's wish list from a server with Volley, shows it in a grid, and opens
 * TouristDetailActivity for a tapped entry. initData queues a GET on MyApplication's shared queue;
 * each response is parsed with Gson into a WishGone, stored in the wishgonebean field, posted to
 * wishHandler as an UPDATEWISHUI message and passed to the callback. The handler creates the
 * mywishadapter on its first message and afterwards swaps in the new bean and calls
 * notifyDataSetChanged. A grid tap reads the entry at that position from the wishgonebean field,
 * stores its object id and type in MyApplication, then starts the detail screen.
 */
package com.lanrivan.travelassisant.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.travelassisant.MyApplication;
import com.lanrivan.travelassisant.bean.WishGone;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;

public class WishActivityPlace extends Activity implements OnClickListener {
	private GridView gv;
	private WishGone wishgonebean;
	protected static final int UPDATEWISHUI = 1;
	/**
	 * Created while the activity is constructed on the main thread, so it runs on the main looper;
	 * it keeps its own adapter and bean fields, separate from the activity's wishgonebean.
	 */
	Handler wishHandler = new Handler() {
		
		private mywishadapter mywishadapterm;
		private WishGone wishgonebean;

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATEWISHUI:
				 wishgonebean = (WishGone)msg.obj;
				// A null adapter marks the first update, the only time the grid's adapter is set.
				if(mywishadapterm ==null){
					mywishadapterm = new mywishadapter(WishActivityPlace.this,wishgonebean);
					gv.setAdapter(mywishadapterm);
				}else{
					mywishadapterm.setWishgonebean(wishgonebean);
					mywishadapterm.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wish_place);
		// The userId query parameter comes from MyApplication.getUserId_2().
		String alreadyurl = "http://203.0.113.10:1980/travelAssistant_1.1/wish/queryWish?userId="+MyApplication.getUserId_2();
		// The callback receives the same object that onResponse has already stored in the field.
		initData(alreadyurl,new getbean2Callback() {
			@Override
			public void onSuccess(WishGone result) {
				wishgonebean = result;
			}
		});
		initViews();
		setListeners();
		
		// Relies on a response having arrived: position indexes wishgonebean's list, and
		// wishgonebean is set only in onResponse.
		gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Integer objectId = wishgonebean.getList().get(position).getObjectId();
				String objectType = wishgonebean.getList().get(position).getObjectType();
				MyApplication.setObjectId(objectId);
				MyApplication.setObjectType(objectType);
				startActivity(new Intent(WishActivityPlace.this,TouristDetailActivity.class));
			}
		});
	}

	/**
	 * Volley delivers both listeners on the main thread, so the Toast and the handler message are
	 * posted from there; the message still defers the adapter update to a later pass of the
	 * looper.
	 */
	private void initData(final String wishurl,
			final getbean2Callback callback) {
		RequestQueue wishQueue = MyApplication.getHttpQueue();
		StringRequest wishRequest = new StringRequest(Method.GET, wishurl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String wishgoneString = response;
						Gson gson = new Gson();
						wishgonebean = gson.fromJson(wishgoneString, WishGone.class);
						// Message.obtain(wishHandler) takes a pooled message already targeted at
						// the handler, which is why sendToTarget needs no handler argument.
						Message msg = Message.obtain(wishHandler);
						msg.what = UPDATEWISHUI;
						msg.obj = wishgonebean;
						msg.sendToTarget();
						callback.onSuccess(wishgonebean);
					}
				},new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(WishActivityPlace.this, "网络异常,加载失败", Toast.LENGTH_SHORT).show();
							
					}
				});
		wishQueue.add(wishRequest);
	}

	private void initViews() {
		gv = (GridView) findViewById(R.id.fragment_place_wish_gv);
	}

	private void setListeners() {
	}

	@Override
	public void onClick(View v) {
		
	}
	/**
	 * Adapter over WishGone.getList(); the count, the items and the views all read that list, so
	 * the bean and its list must be non-null whenever the grid asks for rows. The item id is
	 * simply the position.
	 */
	class mywishadapter extends BaseAdapter{
		private Context context;
		LayoutInflater inflater;
		WishGone wishgonebean;
		private WishGone.Viewspotwish beandetail;
		public WishGone getWishgonebean() {
			return wishgonebean;
		}

		public void setWishgonebean(WishGone wishgonebean) {
			this.wishgonebean = wishgonebean;
		}

		public mywishadapter(Context context,WishGone bean) {
			super();
			this.context = context;
			inflater = LayoutInflater.from(context);
			wishgonebean = bean;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			// beandetail is a field overwritten on every getView call, so it reflects only the row
			// currently being bound.
			beandetail = wishgonebean.getList().get(position);
			ViewHolder holder;
			// A recycled convertView reuses the ViewHolder kept in its tag and skips findViewById;
			// only new views inflate the item layout, with attachToRoot false so the GridView adds
			// them itself.
			if(convertView ==null){
				convertView = inflater.inflate(R.layout.fragment_wishplace_gv_item,parent,false);
				holder = new ViewHolder();
				holder.iv = (ImageView) convertView.findViewById(R.id.place_wish_gv_item_image);
				holder.icon = (ImageView) convertView.findViewById(R.id.place_wish_gv_item_icon);
				holder.title = (TextView) convertView.findViewById(R.id.place_wish_gv_item_tv);
				convertView.setTag(holder) ;
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText( beandetail.getObjectName());
			// A new BitmapUtils is created on every bind with the application context and loads
			// the entry's picture path into the image view.
			BitmapUtils bu = new BitmapUtils(getApplicationContext());
			bu.display(holder.iv,beandetail.getPicture().getPicPath());
			return convertView;
		}
		
		public long getItemId(int position) {
			return position;
		}
		
		public Object getItem(int position) {
			return wishgonebean.getList().get(position);
		}
		
		public int getCount() {
			return wishgonebean.getList().size();
		}
		class ViewHolder{
			TextView title;
			ImageView iv, icon;
		}
	}
}
