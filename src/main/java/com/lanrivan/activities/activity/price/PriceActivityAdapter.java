/*
 * Renders one row per Price and routes a tap on the row's action text by amount. A zero price
 * opens PartActivity to join; any other price opens OrderActivity to buy. Each Intent carries the
 * activity id, the row's price id and, when an origin was passed in, the origin and list position.
 * The name, address and formatted time from setParams are shared by every row, so setParams must
 * run before the list is shown. A tap on the detail icon fetches the price's rule through
 * GetPriceRular and shows it in a dialog.
 */
package com.lanrivan.activities.activity.price;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrivan.activities.activity.order.OrderActivity;
import com.lanrivan.activities.activity.part.PartActivity;
import com.lanrivan.activities.activity.price.bean.Price;
import com.lanrivan.activities.activity.price.server.GetPriceRular;
import com.lanrivan.travelassisant.view.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 活动价格Adapter
 */
public class PriceActivityAdapter extends BaseAdapter {
	private List<Price> list; // 要显示的数据
	private Activity activity;
	LayoutInflater inflater;
	private String activityName; // 活动名称
	private String activityTime; // 整个活动时间
	private String activityAddr; // 活动地址
	private int activityId; // 活动Id
	private AlertDialog.Builder dialog = null;
	private String from;  //是从哪个页面跳转过来的
	private int selectedPosition; //在插入页面中的位置
	private String groupId;
	public void setList(List<Price> list) {
		this.list = list;
	}

	/**
	 * The list is kept as given; getCount and getView read it directly, so it must not be null.
	 */
	public PriceActivityAdapter(Activity activity, List<Price> list,
			int activityId,String from,int selectedPosition,String groupId) {
		inflater = LayoutInflater.from(activity);
		this.list = list;
		this.activity = activity;
		this.activityId = activityId;
		this.from=from;
		this.selectedPosition=selectedPosition;
		this.groupId=groupId;
	}

	/**
	 * Converts the epoch-millisecond time once to month, day and hour:minute text so every row
	 * reuses the same string.
	 */
	public void setParams(String cardName, long cardTime, String cardLocation) {
		this.activityName = cardName;
		this.activityAddr = cardLocation;
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日  HH:mm");
		this.activityTime = format.format(new Date(cardTime));
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Price bean = list.get(position);
		ViewHolder holder = null;
		// Views are inflated only when no recycled row is offered; recycled rows reuse the
		// ViewHolder stored in the tag, so each value below must be set on every bind to avoid
		// showing another row's data.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.item_price, parent, false);
			holder = new ViewHolder();
			holder.price_tv = (TextView) convertView
					.findViewById(R.id.price_tv);
			holder.part_tv = (TextView) convertView.findViewById(R.id.part_tv);
			holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.loc_tv = (TextView) convertView.findViewById(R.id.loc_tv);
			holder.lin = (LinearLayout) convertView.findViewById(R.id.lin);
			holder.detail_iv=(ImageView) convertView.findViewById(R.id.detail_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Exact float comparison: only a price of exactly 0 counts as free, and the click listener
		// repeats the same test so label and destination agree.
		if (bean.getPrice() == 0.00f) {
			holder.price_tv.setText("(免费票)");
			holder.part_tv.setText("参加");
			holder.detail_iv.setVisibility(8);
		} else {
			// Non-free rows use Java's float text, e.g. 20f shows "¥ 20.0"; a non-empty type is
			// appended, so 12.5f with type "VIP" gives "¥ 12.5 (VIP)", while a null or empty type
			// shows the amount alone.
			if(bean.getPriceType()!=null){
				if(bean.getPriceType().equals("")){
					holder.price_tv.setText("¥ " + bean.getPrice());
				}else{
					holder.price_tv.setText("¥ " + bean.getPrice()+" ("+bean.getPriceType()+")");
				}
			}else{
				holder.price_tv.setText("¥ " + bean.getPrice());
			}
			holder.part_tv.setText("购票");
		}
		holder.name_tv.setText(activityName);
		holder.loc_tv.setText(activityAddr);
		holder.time_tv.setText(activityTime);
		// Listeners are set again on every bind and read list.get(position) at click time, so they
		// follow whatever row this view now shows.
		holder.part_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 如果这个价格是0元，则跳过去点击参加，否则跳过去购票
				if (list.get(position).getPrice() == 0.0f) {
					Intent intent = new Intent(activity.getApplicationContext(),
							PartActivity.class);
					intent.putExtra("activityId", activityId);
					intent.putExtra("priceId", list.get(position).getPriceId());
					// On the free path the group id travels only together with the origin, while
					// the paid path below always sends it.
					if(from!=null){
						intent.putExtra("groupId", groupId);
						intent.putExtra("from", from);
						intent.putExtra("selectedPosition", selectedPosition);
					}
					activity.startActivity(intent);
				} else {
					Intent pt = new Intent();
					pt.putExtra("activityId", activityId);
					pt.putExtra("priceId", list.get(position).getPriceId());
					pt.putExtra("groupId", groupId);
					if(from!=null){
						pt.putExtra("from", from);
						pt.putExtra("selectedPosition", selectedPosition);
					}
					pt.setClass(activity.getApplicationContext(),
							OrderActivity.class);
					activity.startActivity(pt);
				}
			}
		});
		// The icon appears whenever the row carries any rule value, even an empty one; the rule
		// text itself is fetched again on click.
		if(bean.getRule()!=null){
			holder.detail_iv.setVisibility(ImageView.VISIBLE);
		}else{
			holder.detail_iv.setVisibility(ImageView.GONE);
		}
		holder.detail_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A dialog is shown only when the reply's flag is "Y"; if parsing fails or a field
				// is absent, the tap ends without a dialog.
				new GetPriceRular().getData(list.get(position).getPriceId(), new GetPriceRular.CallBack() {
					@Override
					public void response(String response) {
						try {
							JSONObject obj=new JSONObject(response);
							if(obj.getString("flag").equals("Y")){
								String msg=obj.getJSONObject("object").getString("rule");
								dialog=new AlertDialog.Builder(activity);
								dialog.setMessage(msg);
								dialog.setTitle("购票规则");  
								dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
								dialog.create().show();
							}
						}catch(Exception e) {
							
						}
					}
				});
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView price_tv; // 价格
		TextView part_tv; // 定票还是参与
		TextView name_tv; // 名字
		TextView time_tv; // 时间
		TextView loc_tv; // 地址
		LinearLayout lin; // 总布局
		ImageView detail_iv; //查看详细购票规则
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
