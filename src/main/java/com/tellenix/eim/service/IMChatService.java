/*
 * Turns incoming one-to-one XMPP chat messages into stored, unread text notices and announces each
 * one. onCreate attaches a packet listener to the shared connection, which must already exist. The
 * filter passes only chat-type messages that carry no urn:xmpp:delay element. For each message the
 * listener builds a Notice, saves it through NoticeManager and sends an ordered roster.newmessage
 * broadcast. onDestroy detaches the listener and then closes the shared connection.
 */
package com.tellenix.eim.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.tellenix.eim.manager.NoticeManager;
import com.tellenix.eim.manager.XmppConnection;
import com.tellenix.eim.model.Notice;
import com.tellenix.eim.util.UUIDPK;

import java.util.Date;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.NotFilter;
import org.jivesoftware.smack.filter.PacketExtensionFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * 单聊服务
 * 
 */
public class IMChatService extends Service {
    private Context context;

    private IBinder binder;

    // 定义通知
    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        context = this;
        binder = new LocalBinder(this);
        // 带延迟投递时间的离线消息由 OfflineMsgManager 处理
        XmppConnection.getInstance().getConnection().addPacketListener(pListener, new AndFilter(new MessageTypeFilter(Message.Type.chat),
                new NotFilter(new PacketExtensionFilter("delay", "urn:xmpp:delay"))));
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

        Log.e("IMChatService", "onDestroy() ");
        XMPPConnection conn = XmppConnection.getInstance().getConnection();
        // The listener is detached first. Closing afterwards ends the connection held by
        // XmppConnection for every other user of it, not just for this service.
        conn.removePacketListener(pListener);
        XmppConnection.getInstance().closeConnection();
        super.onDestroy();
    }

    /**
     * Kept in a field so that the same instance can be passed to removePacketListener in
     * onDestroy.
     */
    PacketListener pListener = new PacketListener() {

        @Override
        public void processPacket(Packet packet) {
            // The filter admits only Message packets, so this cast holds.
            Message message = (Message) packet;
            if (message != null) {
                // Messages with no body, or whose body is the literal text null, are dropped
                // without being saved.
                if (message.getBody() == null || message.getBody().equals("null")) {
                    return;
                }
                // Keeps only the part before @, so alice@host/phone becomes alice.
                String from = message.getFrom().split("@")[0];
                String to = message.getTo().split("@")[0];
                NoticeManager noticeManager = NoticeManager.getInstance(context);
                Notice notice = new Notice();
                notice.setId(UUIDPK.getUUID(notice));
                String content = message.getBody();
                notice.setContentType(Notice.CONTENT_TYPE_TEXT);
                Log.e("收到消息", "Received from 【" + from + "】 message: " + content);
                notice.setNoticeType(Notice.CHAT_MSG);
                notice.setContent(content);
                notice.setFromSubJid(from);
                notice.setFromType(Notice.FORM_TYPE_RECEIVE);
                // An error-type message is still saved, but it is marked as failed.
                if (Message.Type.error == message.getType()) {
                    notice.setSendStatus(Notice.STATUS_SEND_FAIL);
                } else {
                    notice.setSendStatus(Notice.STATUS_SEND_SUCCESS);
                }
                notice.setStatus(Notice.UNREAD);
                long tTime = 0;
                // The sender may attach a send time as the XNotice.time property; it must be a
                // Long, or the cast throws.
                if (message.getProperty(Notice.KEY_TIME) != null) {
                    tTime = (Long) message.getProperty(Notice.KEY_TIME);
                }
                // A missing or zero timestamp falls back to the local time of receipt.
                if (tTime == 0) {
                    tTime = new Date().getTime();
                }
                notice.setNoticeTime(tTime);
                if (noticeManager.save(notice)) {
                    Intent mIntent = new Intent("roster.newmessage");
                    mIntent.putExtra(Notice.NOTICE_KEY, notice);
                    // Ordered broadcast: receivers run one at a time by priority, and any of them
                    // may abort delivery to the rest.
                    sendOrderedBroadcast(mIntent, null);
                }
            }
        }
    };

    /**
     * @param iconId 表示该通知的图标
     * @param contentTitle 表示该通知的标题
     * @param contentText 表示通知的正文内容
     * @param activity 点击该通知时转跳的页面，当然，这采用了PendingIntent
     * @param from 传给该页面的对方
     */
    private void setNotiType(int iconId, String contentTitle, String contentText, Class<?> activity,
            String from) {
        // 创建一个启动其他Activity的Intent
        Intent notifyIntent = new Intent(this, activity);
        notifyIntent.putExtra("to", from);
        PendingIntent appIntent = PendingIntent.getActivity(this, 0, notifyIntent, 0);
        Notification myNoti = new Notification();
        // 点击通知后通知消息自动消失
        myNoti.flags = Notification.FLAG_AUTO_CANCEL;
        // 通知显示的图标
        myNoti.icon = iconId;
        // 的通知在状态栏显示的文字信息提示
        myNoti.tickerText = contentTitle;
        // 设置该通知默认
        myNoti.defaults = Notification.DEFAULT_SOUND;
        // 设置通知显示的参数
        myNoti.setLatestEventInfo(this, contentTitle, contentText, appIntent);
        // 可以理解为执行这个通知
        notificationManager.notify(0, myNoti);
    }

}
