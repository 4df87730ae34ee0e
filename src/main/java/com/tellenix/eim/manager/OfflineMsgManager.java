package com.tellenix.eim.manager;

import android.content.Context;
import android.content.Intent;

import com.lanrivan.travelassisant.MyApplication;
import com.tellenix.eim.model.Notice;
import com.tellenix.eim.util.UUIDPK;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketExtensionFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.packet.DelayInformation;

/**
 * 离线消息：上线(setPresence)时服务器送来离线期间的消息(带延迟投递时间)，存为未读消息并广播
 */
public class OfflineMsgManager {
	private static OfflineMsgManager offlineMsgManager = new OfflineMsgManager();

	public static OfflineMsgManager getInstance() {
		return offlineMsgManager;
	}

	private PacketListener listener = new PacketListener() {
		public void processPacket(Packet packet) {
			Message message = (Message) packet;
			if (message.getBody() == null) {
				return;
			}
			Context context = MyApplication.getInstance();
			Notice notice = new Notice();
			notice.setId(UUIDPK.getUUID(notice));
			notice.setContent(message.getBody());
			notice.setContentType(Notice.CONTENT_TYPE_TEXT);
			notice.setNoticeType(Notice.CHAT_MSG);
			notice.setFromSubJid(message.getFrom().split("@")[0]);
			notice.setFromType(Notice.FORM_TYPE_RECEIVE);
			notice.setSendStatus(Notice.STATUS_SEND_SUCCESS);
			notice.setStatus(Notice.UNREAD);
			notice.setNoticeTime(((DelayInformation) message.getExtension("delay", "urn:xmpp:delay")).getStamp().getTime());
			if (NoticeManager.getInstance(context).save(notice)) {
				Intent intent = new Intent("roster.newmessage");
				intent.putExtra(Notice.NOTICE_KEY, notice);
				context.sendOrderedBroadcast(intent, null);
			}
		}
	};

	public void dealOfflineMsg(XMPPConnection connection) {
		connection.removePacketListener(listener);
		connection.addPacketListener(listener, new AndFilter(new MessageTypeFilter(Message.Type.chat),
				new PacketExtensionFilter("delay", "urn:xmpp:delay")));
	}
}
