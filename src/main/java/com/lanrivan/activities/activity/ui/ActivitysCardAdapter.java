/*
 * Binds each ViewSpot to a card of item_activities_activity2 with the same fields and rules as the
 * activity list rows: picture, sponsor logo, title, status marker, address, dated weekday line and
 * price. On inflation, each card's inner layout is given the window width less
 * DpiToPx.dipToPx(context, 80) and the parent's full height, so its width is fixed once per
 * created view. Cards are recycled through a ViewHolder stored as the view's tag, so every field
 * is reset on each bind, and the logo and time are cleared when the new item has none.
 */
package com.lanrivan.activities.activity.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.travelassisant.view.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import framework.utils.DpiToPx;
import framework.utils.SystemUtil;

import java.util.Calendar;
import java.util.List;

public class ActivitysCardAdapter extends BaseAdapter {
    private Activity context;
    private List<ViewSpot> recList;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1: Sunday, which is 1, maps to index 0, and Saturday,
     * which is 7, maps to index 6.
     */
    private String[] dayNames = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

    public ActivitysCardAdapter(Activity context, List<ViewSpot> list) {
        // The context is used both for inflating cards and for the window width.
        this.context = context;
        recList = list;
    }

    @Override
    public int getCount() {
        // The list must not be null, since the count reads its size.
        return recList.size();
    }

    @Override
    public Object getItem(int position) {
        return recList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewSpot classifybean = (ViewSpot) recList.get(position);
        ViewHolder holder = null;
        // Any exception while binding is swallowed. A recycled card has its logo and time
        // cleared when the new item lacks a sponsor or a positive date.
        try {
            if (convertView == null) {
                holder = new ViewHolder();
                try {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_activities_activity2, parent, false);
                    holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
                    holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                    holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                    holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
                    holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                    holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
                    holder.ivHeadPic = (ImageView) convertView.findViewById(R.id.iv_headPic);
                    holder.ivStatus = (ImageView) convertView.findViewById(R.id.status_iv);
                    // Example: a window width of 1080 with dipToPx returning 240 gives a card 840
                    // wide.
                    int width = SystemUtil.getWindowWidth(context)-DpiToPx.dipToPx(context,80.0f);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
                    holder.ll.setLayoutParams(layoutParams);
                    // The width is set before the tag is stored, so a recycled card keeps the
                    // width it got when it was created.
                    convertView.setTag(holder);
                } catch (Exception e) {
                    // If inflation fails, convertView is still null and is returned as it is.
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
                // Cancelling keeps a logo requested for this card's previous item from arriving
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
            // Dates of 0 or below clear the time text. Otherwise the text is the date,
            // the weekday name and the time, separated by spaces.
            if(activityDate>0){
                String dateTime = SystemUtil.formatDateTime(activityDate, 9);
                String time = SystemUtil.formatDateTime(activityDate, 4);
                Calendar c=Calendar.getInstance();
                c.setTimeInMillis(activityDate);
                // DAY_OF_WEEK runs 1 to 7 in the default time zone; Saturday gives 7, so
                // dayNames[6] is "周六".
                int day = c.get(Calendar.DAY_OF_WEEK); 
                StringBuffer sb = new StringBuffer();
                sb.append(dateTime).append(" ").append(dayNames[day-1]).append(" ").append(time);
                holder.tvTime.setText(sb.toString());
            }else{
                holder.tvTime.setText("");
            }
            float price = classifybean.getPrice();
            // Only exactly 0 shows the free label. Other values show the yen sign and the float
            // text, so 12.5 gives "¥ 12.5".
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
        /**
         * Only this card holder has ll, the layout whose width is set on inflation.
         */
        public LinearLayout ll;
        public ImageView ivPic, ivHeadPic, ivStatus;
        public TextView tvPrice, tvTitle, tvAddress, tvTime;
    }

}
