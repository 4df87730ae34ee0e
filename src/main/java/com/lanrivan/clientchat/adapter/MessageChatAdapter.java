/*
 * Shows a list of Notice objects as chat rows, choosing a sent or received layout for each row
 * from the notice's from-type. getItemViewType and getViewTypeCount declare two recyclable row
 * kinds, so bindView can reuse a convertView knowing it was inflated with the matching layout.
 * Only text-content notices fill in the message and time fields.
 */
package com.lanrivan.clientchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivan.clientchat.adapter.base.BaseListAdapter;
import com.lanrivan.travelassisant.adapter.ViewHolder;
import com.lanrivan.travelassisant.view.R;
import com.tellenix.eim.model.Notice;
import com.uitls.TimeUtil;

import java.util.List;

public class MessageChatAdapter extends BaseListAdapter {

    private Context context;
    /**
     * The list view uses these ids to index its recycled-view pools, so they must stay within 0 to
     * getViewTypeCount() - 1.
     */
    private final int TYPE_SEND_TXT = 0;
    private final int TYPE_RECEIVER_TXT = 1;
    private LayoutInflater mLayoutInflater;
    public MessageChatAdapter(Context context,List list) {
        super(context,list);
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        Notice msg = (Notice) getList().get(position);
        // Any from-type other than FORM_TYPE_SEND, including an unexpected value, gets the
        // received layout.
        return msg.getFromType() == Notice.FORM_TYPE_SEND ? TYPE_SEND_TXT : TYPE_RECEIVER_TXT;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, which is two here.
        return 2;
    }

    private View createViewByType(int layouType){
        // With no parent passed, the inflated root's own layout parameters are not applied.
        return layouType == TYPE_RECEIVER_TXT ? mLayoutInflater.inflate(R.layout.item_chat_received_txt, null) : mLayoutInflater.inflate(R.layout.item_chat_send_txt, null);
    }
    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        Notice msg = (Notice) getList().get(position);
        int contentType = msg.getContentType();
        // Only a null convertView is inflated; a recycled one is reused as is, because the list
        // returns only views of the same type.
        if (convertView == null){
            convertView = createViewByType(getItemViewType(position));
        }
        TextView tvMessage = ViewHolder.get(convertView,R.id.tv_message);
        TextView tvTime = ViewHolder.get(convertView,R.id.tv_time);
        String msgContent = msg.getContent();
        // Content types other than CONTENT_TYPE_TEXT skip both setText calls.
        switch (contentType){
            case Notice.CONTENT_TYPE_TEXT:
                tvMessage.setText(msgContent);
                tvTime.setText(TimeUtil.longToString(msg.getNoticeTime(), "HH:mm:ss"));
                break;
        }

        return convertView;
    }
}
