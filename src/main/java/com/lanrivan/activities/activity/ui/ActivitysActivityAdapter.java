/*
 * Binds each ViewSpot to a row of item_activities_activity showing a picture, sponsor logo, title,
 * status marker, address, a date line with the weekday, and a price. Rows are recycled through a
 * ViewHolder kept as the view's tag, so every field is reset on each bind. ActivitysActivity
 * creates the adapter on its first good reply and later swaps lists in through setListDatqa.
 */
package com.lanrivan.activities.activity.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.travelassisant.view.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import framework.utils.SystemUtil;

import java.util.Calendar;
import java.util.List;

public class ActivitysActivityAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<ViewSpot> listData;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1: Sunday is 1, giving index 0, through Saturday,
     * which is 7, giving index 6.
     */
    private String[] dayNames = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

    public ActivitysActivityAdapter(Activity context, List<ViewSpot> list) {
        listData = list;
        activity = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list given to the constructor must not be null, since the count reads its size.
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list swaps.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewSpot classifybean = (ViewSpot) listData.get(position);
        ViewHolder holder = null;
        // Any exception while binding is swallowed and the view is returned as it is. The sponsor
        // logo and the time are cleared when absent, so a recycled row does not keep its previous
        // values for them.
        try {
            // With no recycled view, the row is inflated against the parent without attaching it,
            // and its views are looked up once and stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                try {
                    convertView = inflater.inflate(R.layout.item_activities_activity, parent, false);
                    holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                    holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                    holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
                    holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                    holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
                    holder.ivHeadPic = (ImageView) convertView.findViewById(R.id.iv_headPic);
                    holder.ivStatus = (ImageView) convertView.findViewById(R.id.status_iv);
                    convertView.setTag(holder);
                } catch (Exception e) {
                    // If inflation fails, the row is returned as convertView, which is null in
                    // that case.
                    return convertView;
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String title = classifybean.getObjectName();
            String imagepic = classifybean.getPicPath();
            ImageLoader.getInstance().displayImage(imagepic, holder.ivPic);
            if(classifybean.getSponsor()!=null){
                ImageLoader.getInstance().displayImage(classifybean.getSponsor().getSponsorLogo(), holder.ivHeadPic);
            }else{
                // Cancelling stops a logo requested for this view's previous item from arriving
                // after it has been cleared.
                ImageLoader.getInstance().cancelDisplayTask(holder.ivHeadPic);
                holder.ivHeadPic.setImageDrawable(null);
            }
            holder.tvTitle.setText(title);
            // Status "0" shows the marker; any other value, null included, hides it.
            if("0".equals(classifybean.getStatus())){
                holder.ivStatus.setVisibility(View.VISIBLE);
            }else{
                holder.ivStatus.setVisibility(View.GONE);
            }
            holder.tvAddress.setText(classifybean.getObjectAdress());
            long activityDate = classifybean.getActivityDate();
            // Dates of 0 or below clear the time text.
            if(activityDate>0){
                // The line is the format-9 text, the weekday name and the format-4 text, joined by
                // spaces, all from the default Calendar time zone.
                String dateTime = SystemUtil.formatDateTime(activityDate, 9);
                String time = SystemUtil.formatDateTime(activityDate, 4);
                Calendar c=Calendar.getInstance();
                c.setTimeInMillis(activityDate);
                // DAY_OF_WEEK runs 1 to 7, so day-1 indexes dayNames; Sunday gives 1, which maps
                // to "周日".
                int day = c.get(Calendar.DAY_OF_WEEK); 
                StringBuffer sb = new StringBuffer();
                sb.append(dateTime).append(" ").append(dayNames[day-1]).append(" ").append(time);
                holder.tvTime.setText(sb.toString());
            }else{
                holder.tvTime.setText("");
            }
            float price = classifybean.getPrice();
            // Only exactly 0 shows the free label. Any other value, negative included, shows the
            // yen sign and Java's float text, so 25 gives "¥ 25.0".
            if(price == 0.0f){
                holder.tvPrice.setText("免费");
            }else{
                holder.tvPrice.setText("¥ "+price);
            }
        } catch (Exception e) {
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView ivPic, ivHeadPic, ivStatus;
        public TextView tvPrice, tvTitle, tvAddress, tvTime;
    }

    // 修改页面。 如果需要显示筛选后得数据。通过此方法获得数据
    public void setListDatqa(List<ViewSpot> l) {
        // A null list is ignored and the old rows stay. Otherwise the new list replaces the old
        // one and the view redraws.
        if (l != null) {
            listData = l;
            notifyDataSetChanged();
        }
    }

}
