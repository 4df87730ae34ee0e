/*
 * Tab host that keeps history, chat and wish fragments in one container, logs in on a background
 * task, and after a successful login binds three background services. The fragments are added once
 * under tags and then only hidden or shown; when the activity is recreated, initTab finds them by
 * tag instead of adding them again. currentTabIndex records the visible tab and starts at the chat
 * tab. Services are unbound either by the double back-press exit or in onDestroy, and the null
 * guard in stopChatService turns a second call into a no-op.
 */
package com.lanrivan.clientchat.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanrivan.travelassisant.fragment.WishFragment;
import com.lanrivan.travelassisant.view.HistoryFragment;
import com.lanrivan.travelassisant.view.R;
import com.tellenix.eim.manager.OfflineMsgManager;
import com.tellenix.eim.manager.XmppConnection;
import com.tellenix.eim.service.IMChatService;
import com.tellenix.eim.service.ListenNetStateService;
import com.tellenix.eim.service.ReConnectService;

public class ChatMainActivity extends FragmentActivity implements View.OnClickListener{

	/**
	 * Index 0 holds history, 1 chat and 2 wish, matching rl_tab1, rl_tab2 and rl_tab3 in onClick.
	 */
	private Fragment[] fragments = new Fragment[3];
	/**
	 * Starts at 1 because initTab shows the chat fragment first.
	 */
	private int currentTabIndex = 1;
	private ImageView mIvTab1;
	private ImageView mIvTab2;
	private ImageView mIvTab3;

    /**
     * Time of the back press that last showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private long exitTime = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_mian);
		initView();
		initTab();
        loginOpenfire();
    }

	private void initTab() {
		// After recreation the framework has already re-added the tagged fragments, so adding new
		// ones would stack duplicates in the container.
		Fragment restoredChat = getSupportFragmentManager().findFragmentByTag("chat");
		if (restoredChat != null) {
			fragments[0] = getSupportFragmentManager().findFragmentByTag("history");
			fragments[1] = restoredChat;
			fragments[2] = getSupportFragmentManager().findFragmentByTag("wish");
			getSupportFragmentManager().beginTransaction()
					.hide(fragments[0]).hide(fragments[2]).show(fragments[1]).commit();
			return;
		}
		ChatFragment chatFragment = new ChatFragment();
		HistoryFragment historyFragment = new HistoryFragment();
		WishFragment wishFragment = new WishFragment();
		fragments[0] = historyFragment;
		fragments[1] = chatFragment;
		fragments[2] = wishFragment;
		FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
		// All three fragments are added in one transaction and never removed, so switching tabs
		// keeps each fragment's views, and the chat receiver stays registered while that tab is
		// hidden.
		mFragmentTransaction.add(R.id.rl_tabContent, historyFragment, "history")
				.add(R.id.rl_tabContent, chatFragment, "chat")
				.add(R.id.rl_tabContent, wishFragment, "wish")
				.hide(historyFragment).hide(wishFragment)
				.show(chatFragment)
				.commit();
	}

	private void initView() {
		findViewById(R.id.rl_tab1).setOnClickListener(this);
		findViewById(R.id.rl_tab2).setOnClickListener(this);
		findViewById(R.id.rl_tab3).setOnClickListener(this);
		mIvTab1 = (ImageView) findViewById(R.id.iv_tab1);
		mIvTab2 = (ImageView) findViewById(R.id.iv_tab2);
		mIvTab3 = (ImageView) findViewById(R.id.iv_tab3);
	}
	private void onTabSelect(int tabIndex) {
		// Tapping the tab that is already selected does nothing.
		if (currentTabIndex != tabIndex) {
			FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
			// The old fragment is hidden and the new one shown in a single commit.
			mFragmentTransaction.hide(fragments[currentTabIndex]);
			mFragmentTransaction.show(fragments[tabIndex]).commit();
			// The old tab's icon is reset before the new tab's icon is highlighted; going from 1
			// to 2 resets mIvTab2 and then highlights mIvTab3.
			switch (currentTabIndex) {
			case 0:
				mIvTab1.setImageResource(R.drawable.but_more_icon);
				break;
			case 1:
				mIvTab2.setImageResource(R.drawable.but_chat_icon);
				break;
			case 2:
				mIvTab3.setImageResource(R.drawable.but_seting);
				break;
			}
			switch (tabIndex) {
			case 0:
				mIvTab1.setImageResource(R.drawable.but_more_icon_selected);
				break;
			case 1:
				mIvTab2.setImageResource(R.drawable.but_chat_icon_selected);
				break;
			case 2:
				mIvTab3.setImageResource(R.drawable.but_seting_selected);
				break;
			}
			// Updated last, because both the hide call and the first switch need the old index.
			currentTabIndex = tabIndex;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_tab1:
			onTabSelect(0);
			break;
		case R.id.rl_tab2:
			onTabSelect(1);
			break;
		case R.id.rl_tab3:
			onTabSelect(2);
			break;
		}
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first key-down of a press counts; repeats from a held key are ignored.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // Presses at 10000 and 11500 ms are 1500 ms apart, so the second press exits; a press
            // at 13000 is 3000 ms after the one at 10000, so it shows the toast again and resets
            // exitTime.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(ChatMainActivity.this, "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
            	// The services are unbound before finishing, which makes the later call from
            	// onDestroy return at its guard.
            	stopChatService();
                finish();
            }
            // Returning true consumes the back press, so the default handling does not finish the
            // activity on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loginOpenfire(){
        new AsyncTask<Void, Void, Boolean>(){
            @Override
            protected Boolean doInBackground(Void... params) {
                // a recreated screen finds the connection still logged in; a second login() fails
                if (XmppConnection.getInstance().getConnection().isAuthenticated()) {
                    return true;
                }
                return XmppConnection.getInstance().login("test","test");
            }

            @Override
            protected void onPostExecute(Boolean result) {
                //处理离线消息
                OfflineMsgManager.getInstance()
                        .dealOfflineMsg(
                                XmppConnection.getInstance().getConnection());

                // Offline messages are processed and presence is set whether or not the login
                // succeeded.
                XmppConnection.getInstance().setPresence(0);
                Log.e("ChatActivity", result+"" );
                // Services are bound only on success; after a failure the connection fields stay
                // null, which stopChatService checks.
                if (result){
                    startChatService();
                    Toast.makeText(ChatMainActivity.this,"登陆成功!",Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(ChatMainActivity.this,"登陆失败!",Toast.LENGTH_LONG).show();
                }

            }
        }.execute();
    }

    /**
     * All three stay null until startChatService sets them together, which lets stopChatService
     * test just the first.
     */
    private ServiceConnection mIMChatSconnect;
    private ServiceConnection mNetConnectSconnect;
    private ServiceConnection mIMXmppConnect;
    public void startChatService(){
        // The callbacks are empty because the binding is used only to keep the service running;
        // BIND_AUTO_CREATE creates the service if it is not already running.
        mIMChatSconnect = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }
        };
        bindService(new Intent(this, IMChatService.class),mIMChatSconnect, Context.BIND_AUTO_CREATE);

        mNetConnectSconnect = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }
        };
        // Bound in the same way, so that this service lives as long as the binding does.
        bindService(new Intent(this, ListenNetStateService.class),
                mNetConnectSconnect, Context.BIND_AUTO_CREATE);

        mIMXmppConnect = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }
        };
        // The third binding follows the same pattern; all three are released together in
        // stopChatService.
        bindService(new Intent(this, ReConnectService.class),
                mIMXmppConnect, Context.BIND_AUTO_CREATE);
    }

    /**
     * Called both by the back-press exit and by onDestroy, so it may run twice.
     */
    public void stopChatService(){
        // services are only bound after a successful login
        if (mIMChatSconnect == null) {
            return;
        }
        // unbindService throws IllegalArgumentException for a connection that is not bound, which
        // is why the method guards on null and then clears the fields.
        unbindService(mIMChatSconnect);
        unbindService(mNetConnectSconnect);
        unbindService(mIMXmppConnect);
        // Clearing the fields makes any later call stop at the guard.
        mIMChatSconnect = null;
        mNetConnectSconnect = null;
        mIMXmppConnect = null;
    }

    @Override
    protected void onDestroy() {
        // Unbinds here unless the back-press exit has already done it.
        stopChatService();
        super.onDestroy();
    }
}
