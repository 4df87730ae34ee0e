/*
 * Fragment form of the chat screen, which ChatMainActivity hosts as its middle tab. The host
 * activity saved in onAttach serves as the Context for NoticeManager and the adapter, and for
 * registering and unregistering the new-message receiver. onCreateView inflates the layout, wires
 * up the views and registers the receiver, and onDestroy unregisters it. The first tap on send
 * creates ChatUtil, and the more button toggles an extra panel below the input.
 */
package com.lanrivan.clientchat.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanrivan.clientchat.adapter.MessageChatAdapter;
import com.lanrivan.travelassisant.view.R;
import com.tellenix.eim.manager.NoticeManager;
import com.tellenix.eim.model.Notice;
import com.tellenix.eim.util.ChatUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class ChatFragment extends Fragment implements View.OnClickListener{
	private EditText mEditUserContent;
	private PullToRefreshListView mListView;
	private ImageView mIvMore;
	private LinearLayout mLayoutMore;
	/**
	 * Starts false, so the first tap on the more button opens the panel.
	 */
	private boolean mMoreIsOpen;
	private ArrayList<Notice> mMessageList = new ArrayList<Notice>();;
	private MessageChatAdapter mMessageChatAdapter;

	private NoticeManager mNoticeManager;

	private ChatUtil mChatUtil;

    private View view;
    /**
     * onAttach runs before onCreateView, so every later use of this field sees the host.
     */
    private Activity activity;
    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        view = inflater.inflate(R.layout.activity_chat,container,false);
        // Depends on activity, which onAttach has already set.
        mNoticeManager = NoticeManager.getInstance(activity);
        initView();
        initNewMsgReceiver();
        return view;
    }


    private void initNewMsgReceiver() {
		IntentFilter intentFilter = new IntentFilter(
				"roster.newmessage");
		intentFilter.setPriority(5);
		// Registered on the host activity, so it must be unregistered through that same activity.
		activity.registerReceiver(newMessageReceiver, intentFilter);
	}
	
	
	private final BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent == null || context == null) {
				abortBroadcast();
				return;
			}
			Notice notice = (Notice) intent
					.getSerializableExtra(Notice.NOTICE_KEY);
			if (notice == null) {
				// A broadcast with no notice extra is consumed without touching the list.
				abortBroadcast();
				return;
			} else {
				// mark the notice as read
				notice.setStatus(Notice.READ);
				// The notice is stored as READ before it is shown.
				mNoticeManager.updateStatus(notice);
				refreshMessage(notice);
				// Selects the newest row; for example, after the third message arrives, index 2 is
				// selected.
				mListView.getRefreshableView().setSelection(mMessageChatAdapter.getCount()
						- 1);
				// Aborting the broadcast keeps lower-priority receivers of the action from
				// handling a notice already shown here.
				abortBroadcast();
			}
		}
	};
	
	private void initView() {
		mListView = (PullToRefreshListView) view.findViewById(R.id.listView);
		mMessageChatAdapter = new MessageChatAdapter(activity, mMessageList);
		mListView.setAdapter(mMessageChatAdapter);
		mEditUserContent = (EditText) view.findViewById(R.id.edit_user_content);
		view.findViewById(R.id.btn_chat_send).setOnClickListener(this);
		mIvMore = (ImageView) view.findViewById(R.id.btn_chat_more);
		mIvMore.setOnClickListener(this);
		mLayoutMore = (LinearLayout) view.findViewById(R.id.layout_more);
	}
	
	public void refreshMessage(Notice notice) {
		mMessageChatAdapter.add(notice);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_chat_send:
            // ChatUtil is created on the first send and reused by every later tap.
            if (mChatUtil == null){
                mChatUtil = ChatUtil.getInstance("10000000001",this);
            }
			String msgContent = mEditUserContent.getText().toString();
			// The content is captured before the field is cleared.
			mEditUserContent.setText("");
			mChatUtil.sendMessage(Notice.CONTENT_TYPE_TEXT, msgContent);
			break;
		case R.id.btn_chat_more:
			// Each tap flips the panel's visibility and the flag together; the keyboard icon shows
			// while the panel is open and the more icon while it is closed.
			if (mMoreIsOpen) {
				mLayoutMore.setVisibility(View.GONE);
				mMoreIsOpen = false;
				mIvMore.setImageResource(R.drawable.but_chat_bottom_more);
			} else {
				mLayoutMore.setVisibility(View.VISIBLE);
				mMoreIsOpen = true;
				mIvMore.setImageResource(R.drawable.but_chat_bottom_keyboard);
			}
			break;
		default:
			break;
		}
	}


    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreateView, through the same host activity.
        activity.unregisterReceiver(newMessageReceiver);
        super.onDestroy();
    }
}
