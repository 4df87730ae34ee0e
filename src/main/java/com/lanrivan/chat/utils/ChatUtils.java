/*
 * Sends text messages through the Easemob chat SDK to one target fixed at construction. The chat
 * type is set to group only when GroupManage finds the target among the user's groups; otherwise
 * the SDK's default type stays.
 */
package com.lanrivan.chat.utils;

import android.content.Context;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/**
 * 向一个用户或群(targetUser)发环信消息
 */
public class ChatUtils {
	private Context context;
	private String targetUser;

	public ChatUtils(Context context, String targetUser) {
		this.context = context;
		this.targetUser = targetUser;
	}

	/**
	 * Returns the message at once, before delivery finishes. On a failure the callback only shows
	 * a toast, and the caller is not told.
	 */
	public EMMessage sendText(String content) {
		EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
		if (GroupManage.isGroup(targetUser)) {
			msg.setChatType(EMMessage.ChatType.GroupChat);
		}
		msg.addBody(new TextMessageBody(content));
		msg.setReceipt(targetUser);
		EMChatManager.getInstance().sendMessage(msg, new EMCallBack() {

			@Override
			public void onSuccess() {
			}

			@Override
			public void onError(int code, String message) {
				Toast.makeText(context, "消息发送失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		return msg;
	}
}
