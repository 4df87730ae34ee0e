/*
 * Standalone chat screen. onCreate starts an XMPP login on a background task, builds the message
 * list, and registers a receiver for new-message broadcasts. Each received notice is marked read
 * through NoticeManager, appended to the adapter and selected as the last row, and the broadcast
 * is then aborted. The send button clears the input and hands the text to mChatUtil. The receiver
 * registered in onCreate is unregistered in onDestroy, so those two calls must stay paired.
 */
package com.lanrivan.clientchat.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lanrivan.clientchat.adapter.MessageChatAdapter;
import com.lanrivan.travelassisant.view.R;
import com.tellenix.eim.manager.NoticeManager;
import com.tellenix.eim.manager.XmppConnection;
import com.tellenix.eim.model.Notice;
import com.tellenix.eim.service.IMChatService;
import com.tellenix.eim.util.ChatUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class ChatActivity extends Activity implements View.OnClickListener{
	private EditText mEditUserContent;
	private PullToRefreshListView mListView;
	/**
	 * Handed to the adapter in initView as its backing list.
	 */
	private ArrayList<Notice> mMessageList = new ArrayList<Notice>();;
	private MessageChatAdapter mMessageChatAdapter;

	private NoticeManager mNoticeManager;

	private ChatUtil mChatUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		
		// Fetched before the receiver is registered, because onReceive calls updateStatus on it.
		mNoticeManager = NoticeManager.getInstance(this);
		// Returns immediately; the login runs off the main thread, so the views and the receiver
		// are set up before it completes.
		loginOpenfire();
		initView();
		initNewMsgReceiver();
	}
	
	private void initNewMsgReceiver() {
		IntentFilter intentFilter = new IntentFilter(
				"roster.newmessage");
		// In an ordered broadcast, receivers with a higher priority on this action run before this
		// one and lower ones run after it.
		intentFilter.setPriority(5);
		registerReceiver(newMessageReceiver, intentFilter);
	}
	
	
	private final BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent == null || context == null) {
				// Stops delivery so that lower-priority receivers of the ordered broadcast never
				// see an intent without data.
				abortBroadcast();
				return;
			}
			Notice notice = (Notice) intent
					.getSerializableExtra(Notice.NOTICE_KEY);
			if (notice == null) {
				abortBroadcast();
				return;
			} else {
				// mark the notice as read
				notice.setStatus(Notice.READ);
				// The status is set first so that the update records the notice as READ.
				mNoticeManager.updateStatus(notice);
				refreshMessage(notice);
				// count - 1 is the newest row; with 5 messages the selection moves to index 4.
				mListView.getRefreshableView().setSelection(mMessageChatAdapter.getCount()
						- 1);
				// Consumes the broadcast, so lower-priority receivers of the same action do not
				// receive this notice.
				abortBroadcast();
			}
		}
	};
	
	private void loginOpenfire(){
		new AsyncTask<Void, Void, Boolean>(){
            @Override
            protected Boolean doInBackground(Void... params) {
                // doInBackground runs on a worker thread, and its Boolean is passed to
                // onPostExecute on the main thread.
                return XmppConnection.getInstance().login("test","test");
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // Presence is set whether or not the login succeeded.
                XmppConnection.getInstance().setPresence(0);
                Log.e("ChatActivity", result+"" );
                // Only a successful login starts IMChatService; a failure only shows a toast.
                if (result){
                    startService(new Intent(ChatActivity.this,IMChatService.class));
                    Toast.makeText(ChatActivity.this,"登陆成功!",Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(ChatActivity.this,"登陆失败!",Toast.LENGTH_LONG).show();
                }

            }
        }.execute();
	}

	private void initView() {
		mListView = (PullToRefreshListView) findViewById(R.id.listView);
		mMessageChatAdapter = new MessageChatAdapter(this, mMessageList);
		mListView.setAdapter(mMessageChatAdapter);
		// Mode.BOTH allows pulling from both the top and the bottom; no refresh listener is
		// attached here.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mEditUserContent = (EditText) findViewById(R.id.edit_user_content);
		findViewById(R.id.btn_chat_send).setOnClickListener(this);
	}
	
	public void refreshMessage(Notice notice) {
		mMessageChatAdapter.add(notice);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_chat_send:
			String msgContent = mEditUserContent.getText().toString();
			// The text is read before the field is cleared, so clearing it does not affect what is
			// sent.
			mEditUserContent.setText("");
			mChatUtil.sendMessage(Notice.CONTENT_TYPE_TEXT, msgContent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; without it the activity's receiver stays
		// registered after the activity is destroyed.
		unregisterReceiver(newMessageReceiver);
		super.onDestroy();
	}
	
}
