/*
 * Keeps the shared XMPP connection alive across network changes. A receiver registered in onCreate
 * handles each connectivity change. With a usable network and a dropped connection it starts
 * reConnect; with a live connection it reports online; with no network it reports offline. Reports
 * go through sendInentAndPre, which stores is_online and broadcasts action_reconnect_state.
 */
package com.tellenix.eim.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tellenix.eim.manager.XmppConnection;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;

public class ReConnectService extends Service {
	private Context context;

	private IBinder binder;

	private NetworkInfo info;

	private ConnectivityManager connectivityManager;

	@Override
	public void onCreate() {
		context = this;
		binder = new LocalBinder(this);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(reConnectionBroadcastReceiver, mFilter);
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(reConnectionBroadcastReceiver);
		super.onDestroy();
	}

	// 侦听网络变化情况广播接收对象
	BroadcastReceiver reConnectionBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				Log.d("mark", "网络状态已经改变");
				connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				info = connectivityManager.getActiveNetworkInfo();

				if (info != null && info.isAvailable()) {
					XmppConnection connectionUtil = XmppConnection.getInstance();
					XMPPConnection connection = connectionUtil.getConnection();
					// Precondition: XmppConnection must already hold a connection object.
					if (!connection.isConnected()) {
						reConnect(connection);
					} else {
						sendInentAndPre( true);
					}
				} else {
					sendInentAndPre( false);
				}
			}
		}
	};

	/**
	 * 发送广播并保存状态
	 * 
	 * @param isSuccess
	 */
	private void sendInentAndPre( boolean isSuccess) {
		Intent intent = new Intent();
		SharedPreferences preference = getSharedPreferences("eim_login_set",
				Context.MODE_PRIVATE);
		// commit writes synchronously, so a receiver that reads eim_login_set after the broadcast
		// sees the new value.
		preference.edit().putBoolean("is_online", isSuccess).commit();
		intent.setAction("action_reconnect_state");
		intent.putExtra("reconnect_state", isSuccess);
		sendBroadcast(intent);
	}

	public void reConnect(final XMPPConnection conn) {
		// Bound to the main looper, so results from the worker thread are logged on the main
		// thread.
		final Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Bundle b = msg.getData();
				boolean boo = b.getBoolean("reConnect");
				if (!boo) {
					Log.e("ERROR", "XMPP连接失败!");
				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bundle b = new Bundle();
				try {
					// Checked again on the worker thread, since the connection may have come back
					// after the receiver looked.
					if (!conn.isConnected()) {
						conn.connect();
					}
					// If connect returns but the connection is still down, the bundle stays empty
					// and getBoolean defaults to false, so the handler logs a failure.
					if (conn.isConnected()) {
						Presence presence = new Presence(Presence.Type.available);
						conn.sendPacket(presence);
						b.putBoolean("reConnect", true);
						sendInentAndPre(true);
					}
				} catch (Exception e) {
					b.putBoolean("reConnect", false);
					// On any exception a new attempt starts at once on a new thread, and attempts
					// go on until one succeeds; each failed thread still posts false to the
					// handler.
					reConnect(conn);
				}
				Message msg = new Message();
				msg.setData(b);
				handler.sendMessage(msg);
			}
		}).start();
	}

}
