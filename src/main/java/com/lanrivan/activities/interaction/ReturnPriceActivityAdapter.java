/*
 * Renders one row per ticket price, with the shared activity name, place and time, a tick box and
 * an optional rules button. Ticking writes price ids into the selectList that the owning activity
 * reads, so both hold the same list object. setParams must be called before rows are drawn, or the
 * name, place and time fields are null. The rules button fetches the rule text for that price on
 * demand and shows it in a dialog.
 */
package com.lanrivan.activities.interaction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrivan.activities.activity.price.bean.Price;
import com.lanrivan.activities.activity.price.server.GetPriceRular;
import com.lanrivan.travelassisant.adapter.ViewHolder;
import com.lanrivan.travelassisant.view.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ReturnPriceActivityAdapter extends BaseAdapter {
    private List<Price> list;
    LayoutInflater inflater;
    private String activityName;
    private String activityAddr;
    private String activityTime;
    private List<Integer> selectList;
    private Activity activity;
    /**
     * Reused by every rules click; each successful response replaces it with a new builder.
     */
    private AlertDialog.Builder dialog = null;

    public void setList(List<Price> list) {
        // A null or empty list is ignored and the current rows stay on screen.
        if (list != null && list.size() > 0) {
            this.list = list;
            this.notifyDataSetChanged();
        }
    }

    public ReturnPriceActivityAdapter(Activity mContext, List<Price> list, List<Integer> selectList) {
        inflater = LayoutInflater.from(mContext);
        this.list = list;
        this.activity = mContext;
        this.selectList = selectList;
    }

    public void setParams(String activityName, long activityTime, String activityAddr) {
        this.activityName = activityName;
        this.activityAddr = activityAddr;
        // Formatted once here, so every row shows the same text.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日  HH:mm");
        this.activityTime = sdf.format(new Date(activityTime));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Price bean = list.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_return_price, parent, false);
        }
        TextView price_tv = ViewHolder.get(convertView, R.id.price_tv);
        TextView name_tv = ViewHolder.get(convertView, R.id.name_tv);
        TextView time_tv = ViewHolder.get(convertView, R.id.time_tv);
        TextView loc_tv = ViewHolder.get(convertView, R.id.loc_tv);
        final ImageView detail_iv = ViewHolder.get(convertView, R.id.detail_iv);
        LinearLayout layout = ViewHolder.get(convertView, R.id.lin);
        final CheckBox checkbox = ViewHolder.get(convertView, R.id.checkbox);
        // Recycled rows keep their old tick, so the state is always restored from selectList by
        // price id.
        checkbox.setChecked(selectList.contains(bean.getPriceId()));
        RelativeLayout select_rela = ViewHolder.get(convertView, R.id.select_rela);

        // A price of 0 shows the free label. The detail icon hidden here is set again below by the
        // rule check.
        if (bean.getPrice() == 0) {
            price_tv.setText("(免费票)");
            detail_iv.setVisibility(View.GONE);
        } else {
            // A null or empty price type prints only the amount; a type such as VIP is appended in
            // parentheses after it.
            if (bean.getPriceType() != null) {
                if (bean.getPriceType().equals("")) {
                    price_tv.setText("\u00a5 " + bean.getPrice());
                } else {
                    price_tv.setText("\u00a5 " + bean.getPrice() + " (" + bean.getPriceType() + ")");
                }
            } else {
                price_tv.setText("\u00a5 " + bean.getPrice());
            }
        }
        name_tv.setText(activityName);
        loc_tv.setText(activityAddr);
        time_tv.setText(activityTime);

        select_rela.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checkbox and selectList change together. The contains checks keep an id from
                // being added twice.
                if (checkbox.isChecked()) {
                    checkbox.setChecked(false);
                    if (selectList.contains(bean.getPriceId())) {
                        // Integer.valueOf makes remove() match by value; a plain int would remove
                        // by position.
                        selectList.remove(Integer.valueOf(bean.getPriceId()));
                    }

                } else {
                    checkbox.setChecked(true);
                    if (!selectList.contains(bean.getPriceId())) {
                        selectList.add(bean.getPriceId());
                    }
                }
            }
        });

        // Rows without a rule object hide the icon, so its click listener can only fire for priced
        // rows that have a rule.
        if (bean.getRule() != null) {
            detail_iv.setVisibility(View.VISIBLE);
        } else {
            detail_iv.setVisibility(View.GONE);
        }

        detail_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position captured at bind time picks the price id that is sent to
                // GetPriceRular.
                new GetPriceRular().getData(list.get(position).getPriceId(), new GetPriceRular.CallBack() {

                    @Override
                    public void response(String result) {
                        try {
                            // 获取票的详细信息
                            JSONObject json = new JSONObject(result);
                            // Only a "Y" flag opens the dialog with object.rule. Any other flag or
                            // any JSON error is caught and nothing is shown.
                            if (json.getString("flag").equals("Y")) {
                                String msg = json.getJSONObject("object").getString("rule");
                                dialog = new AlertDialog.Builder(activity);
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
                        } catch (Exception e) {

                        }

                    }
                });

            }
        });

        return convertView;
    }

    @Override
    public long getItemId(int position) {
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
