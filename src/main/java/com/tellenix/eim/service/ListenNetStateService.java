/*
 * Watches connectivity changes and rebroadcasts each one as roster.checkNet, with netState 1 when
 * an active network is available and 0 otherwise. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.tellenix.eim.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

public class ListenNetStateService extends Service {
    private IBinder binder;
    private NetworkInfo info;
    private ConnectivityManager connectivityManager;
    
    
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On each change the active network is read again from ConnectivityManager rather than
            // taken from the intent extras.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                Log.d("mark", "网络状态已经改变");
                connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                info = connectivityManager.getActiveNetworkInfo();
                Intent risterIntent = new Intent("roster.checkNet");
                // A null active network counts the same as an unavailable one.
                if (info != null && info.isAvailable()) {
                    String name = info.getTypeName();
                    Log.d("mark", "当前网络名称：" + name);
                    // 网络接入
                    risterIntent.putExtra("netState", 1);
                } else {
                    Log.d("mark", "没有可用网络");
                    // 网络断开
                    risterIntent.putExtra("netState", 0);
                }
                sendBroadcast(risterIntent);
            }
        }
    };
    
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        binder = new LocalBinder(this);
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered at runtime, so events arrive only while this service exists.
        registerReceiver(mReceiver, iFilter);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(mReceiver);
    }
    
}
