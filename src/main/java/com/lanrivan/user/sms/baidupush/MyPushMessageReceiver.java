/*
 * Receives Baidu push callbacks and turns pass-through messages and arrived notifications into
 * stored notice rows. onBind keeps the channel id in SmsConfig and hands it to SetChannelId.
 * onMessage and onNotificationArrived both pass their data to saveSql. saveSql builds a
 * BaiDuNoticeMessage with Gson, adds it, then adds a typed child record linked to that row and
 * posts "new_message" on the default EventBus. The tag and unbind callbacks do nothing, and the
 * click callback stores nothing.
 */
package com.lanrivan.user.sms.baidupush;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lanrivan.chat.db.bean.BaiDuNoticeMessage;
import com.lanrivan.chat.db.bean.NoticeMsgFollow;
import com.lanrivan.chat.db.bean.NoticeMsgJoinAct;
import com.lanrivan.chat.db.bean.NoticeMsgPay;
import com.lanrivan.chat.db.bean.NoticeMsgReleaseAct;
import com.lanrivan.chat.db.dao.BaiDuNoticeMessageDao;
import com.lanrivan.chat.db.dao.NoticeMsgFollowDao;
import com.lanrivan.chat.db.dao.NoticeMsgJoinActDao;
import com.lanrivan.chat.db.dao.NoticeMsgPayDao;
import com.lanrivan.chat.db.dao.NoticeMsgReleaseActDao;
import com.lanrivan.chat.msgtype.MsgType;
import com.lanrivan.common.server.SetChannelId;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.user.sms.config.SmsConfig;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度推送消息接收器：处理绑定结果、透传消息和通知，并把收到的消息存入数据库。
 */
public class MyPushMessageReceiver extends PushMessageReceiver {

	/**
	 * 绑定请求的结果回调。成功时保存channel id，并把channel id上报。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            此次请求对应的id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {

		// The id is kept in SmsConfig only when errorCode is 0, but it is passed on in every case;
		// setChannelId then drops null, empty and the literal text "null".
		if (errorCode == 0) {
			SmsConfig.channelId = channelId;
		}
		setChannelId(channelId);
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {

		// Empty payloads are ignored. The whole raw message goes in as the title argument with
		// type "BDTMSG", and saveSql parses it as JSON.
		if (!TextUtils.isEmpty(message)) {
			saveSql(context, "BDTMSG", message, "", "BDTMSG");
		}

	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {

		// 读取自定义内容中的mykey，结果未使用
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				if (!customJson.isNull("mykey")) {
					customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 接收通知到达的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {
		// Only notifications that carry custom content are stored, because saveSql builds the
		// record by deserialising that JSON.
		if (!TextUtils.isEmpty(customContentString)) {
			saveSql(context, "BDNotice", title, description,
					customContentString);
		}

	}

	/*
	 * 存入数据库接收到的消息
	 */
	private void saveSql(Context context, String type, String title,
			String description, String customContentString) {
		// One catch surrounds everything, so any parse error, null field or database failure skips
		// the rest of the save and the event, and only logs the title.
		try {
			Gson gson = new Gson();
			BaiDuNoticeMessage dbMsg = null;
			// For BDTMSG the message must be a JSON object with custom_content (itself the record
			// JSON as a string), description and title. If parsing fails before dbMsg is assigned,
			// it stays null, the next statement throws into the outer catch, and nothing is
			// stored.
			if (type.equals("BDTMSG")) {
				try {
					JSONObject json = new JSONObject(title);
					String custom_content = json.getString("custom_content");
					dbMsg = gson.fromJson(custom_content,
							BaiDuNoticeMessage.class);
					dbMsg.setContent(json.getString("description"));
					dbMsg.setTitle(json.getString("title"));
				} catch (Exception e) {

				}
			} else if (type.equals("BDNotice")) {
				// For BDNotice the custom content is itself the record JSON, and title and
				// description come from the notification.
				dbMsg = gson.fromJson(customContentString,
						BaiDuNoticeMessage.class);
				dbMsg.setContent(description);
				dbMsg.setTitle(title);
			}
			// The user id, type, status 0 and the receive time are stamped on every stored
			// message, whatever its source.
			dbMsg.setUserId(MyApplication.getUserId());
			dbMsg.setType(type);
			dbMsg.setStatus(0);
			dbMsg.setTime(System.currentTimeMillis());
			Log1.i("BDMsgBean", dbMsg.toString());
			BaiDuNoticeMessageDao BDDao = new BaiDuNoticeMessageDao(context);
			// The row must be added before queryMaxId runs, because each typed branch attaches the
			// row with the largest id, taken to be the one just inserted.
			BDDao.add(dbMsg);
			// The message type picks which nested object from the parsed JSON is saved to its own
			// table; other types keep only the base row. A null message type throws into the outer
			// catch after the base row is already saved.
			if (dbMsg.getMessageType().equals(MsgType.BDMSG_ACT)) {
				NoticeMsgReleaseAct act = dbMsg.getAuditObject();
				act.setMsg(BDDao.query((int) BDDao.queryMaxId()));
				new NoticeMsgReleaseActDao(context).add(act);
			} else if (dbMsg.getMessageType().equals(MsgType.BDMSG_PAY)
					|| dbMsg.getMessageType().equals(MsgType.BDMSG_RUTURN_PAY)) {
				NoticeMsgPay pay = dbMsg.getOrderObject();
				pay.setMsg(BDDao.query((int) BDDao.queryMaxId()));
				new NoticeMsgPayDao(context).add(pay);
			} else if (dbMsg.getMessageType().equals(MsgType.BDMSG_JONI_ACT)) {
				NoticeMsgJoinAct bean = dbMsg.getJoinObject();
				bean.setMsg(BDDao.query((int) BDDao.queryMaxId()));
				new NoticeMsgJoinActDao(context).add(bean);
			} else if (dbMsg.getMessageType().equals(MsgType.BDMSG_FOLLOW)) {
				NoticeMsgFollow bean = dbMsg.getUserObject();
				bean.setMsg(BDDao.query((int) BDDao.queryMaxId()));
				new NoticeMsgFollowDao(context).add(bean);
			}
			// Reached only when every step above succeeded; subscribers receive a plain String
			// event.
			EventBus.getDefault().post("new_message");

		} catch (Exception e) {
			Log1.i("消息接收错误", title);
		}
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            请求的id
	 */

	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {

	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            请求的id
	 */

	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {

	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param tags
	 *            当前应用设置的所有tag。
	 * @param requestId
	 *            请求的id
	 */

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {

	}

	/**
	 * 解绑的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param requestId
	 *            请求的id
	 */

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {

	}

	/**
	 * Reports the id through SetChannelId only when it holds a real value; null, "" and the text
	 * "null" are ignored.
	 */
	private void setChannelId(String channelId) {
		if (channelId == null || channelId.equals("")
				|| channelId.equals("null")) {
			return;
		} else {
			new SetChannelId().set(channelId);
		}

	}

	/**
	 * Appends content to Utils.logStringCache on a new line, prefixed with the current time in the
	 * pattern HH-mm-ss followed by ": ".
	 */
	private void updateContent(Context context, String content) {
		Log.d(TAG, "updateContent");
		// Concatenating with "" turns a null cache into the text "null" instead of throwing.
		String logText = "" + Utils.logStringCache;
		if (!logText.equals("")) {
			logText += "\n";
		}

		SimpleDateFormat sDateFormat = new SimpleDateFormat("HH-mm-ss");
		logText += sDateFormat.format(new Date()) + ": ";
		logText += content;

		Utils.logStringCache = logText;
	}

}
