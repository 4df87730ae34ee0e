/*
 * Tests the push receiver. Binding through PushManager must report the channel id to the backend,
 * and delivered notifications or pass-through messages must be stored through
 * BaiDuNoticeMessageDao, each with a detail row in the table for its messageType. Setup starts the
 * backend as user 1, opens the notice DAO and registers the test on EventBus, so onEvent counts
 * "new_message" posts. Teardown unregisters before stopping the backend. notify() delivers a
 * notification and then drains the main looper, so assertions can read the tables right after it.
 */
package com.lanrivan.user.sms.baidupush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.os.Looper;

import backend.Backend;

import com.baidu.android.pushservice.PushManager;
import com.lanrivan.chat.db.bean.BaiDuNoticeMessage;
import com.lanrivan.chat.db.dao.BaiDuNoticeMessageDao;
import com.lanrivan.chat.db.dao.NoticeMsgFollowDao;
import com.lanrivan.chat.db.dao.NoticeMsgJoinActDao;
import com.lanrivan.chat.db.dao.NoticeMsgPayDao;
import com.lanrivan.chat.db.dao.NoticeMsgReleaseActDao;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.user.sms.config.SmsConfig;

import de.greenrobot.event.EventBus;

/** The push service binds and hands notices to the receiver, which stores them for the message list. */
@RunWith(RobolectricTestRunner.class)
public class MyPushMessageReceiverTest {

	/**
	 * The tests read these back from separate tables: JOIN from NoticeMsgJoinActDao, PAY from
	 * NoticeMsgPayDao, FOLLOW from NoticeMsgFollowDao, and AUDIT from NoticeMsgReleaseActDao.
	 */
	public static final String JOIN = "{\"messageType\":\"3\",\"joinObject\":{\"activityId\":101,\"activityName\":\"梧桐山周末徒步\",\"groupId\":\"g101\"}}";
	public static final String PAY = "{\"messageType\":\"1\",\"orderObject\":{\"activityId\":102,\"activityName\":\"南山亲子手工课\"}}";
	public static final String FOLLOW = "{\"messageType\":\"4\",\"userObject\":{\"userId\":2,\"userNickName\":\"阿江\"}}";
	public static final String AUDIT = "{\"messageType\":\"0\",\"auditObject\":{\"activityId\":103,\"activityName\":\"福田夜跑\",\"aduitStatus\":\"1\"}}";

	private Backend backend;
	private Context app;
	private BaiDuNoticeMessageDao notices;
	/**
	 * Counts the "new_message" events received during one test; it starts at 0 for each test
	 * instance.
	 */
	private int newMessages;

	@Before
	public void start() throws Exception {
		backend = Backend.start();
		MyApplication.setUserId(1);
		app = RuntimeEnvironment.getApplication();
		notices = new BaiDuNoticeMessageDao(app);
		EventBus.getDefault().register(this);
	}

	@After
	public void stop() {
		EventBus.getDefault().unregister(this);
		backend.stop();
	}

	/**
	 * EventBus calls this for every posted String; only "new_message" adds to the count.
	 */
	public void onEvent(String event) {
		newMessages += event.equals("new_message") ? 1 : 0;
	}

	/** The push service's notice for user 1 (the service delivers it as a broadcast). */
	public static void notify(Context app, String customContent) {
		PushManager.deliverNotification(app, "通知", "内容", customContent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Expects at least one stored notice; with none, all.get(-1) throws IndexOutOfBoundsException.
	 */
	private BaiDuNoticeMessage last() {
		List<BaiDuNoticeMessage> all = notices.queryByUserIdAll();
		return all.get(all.size() - 1);
	}

	@Test
	public void bindReportsTheChannelAndAJoinNoticeIsStoredUnread() throws Exception {
		// The api key is read from the manifest meta-data. The server learns the channel id
		// asynchronously, so the test polls until the user 1 row has it.
		PushManager.startWork(app, 0, Utils.getMetaValue(app, "api_key"));
		Robo.waitFor("the channel id at the server", new Callable<Boolean>() {
			public Boolean call() {
				return backend.find("users", "userId", 1).has("channelId");
			}
		});
		assertEquals(SmsConfig.channelId, backend.find("users", "userId", 1).getString("channelId"));

		notify(app, JOIN);
		// One join notice gives one unread notice and one event. Its content is the notification's
		// description, and its join row is found by the notice id and carries groupId g101.
		assertEquals(1, notices.queryByUserIdUnReadCount());
		assertEquals(1, newMessages);
		assertEquals("内容", last().getContent());
		assertEquals("g101", new NoticeMsgJoinActDao(app).listById(last().getId()).get(0).getGroupId());
	}

	@Test
	public void eachKindGoesToItsTableLinkedToItsNoticeAlsoAfterADelete() {
		notify(app, PAY);
		notify(app, FOLLOW);
		// Deleting the FOLLOW notice in the middle checks that later detail rows are looked up by
		// the new notice's id. The PAY notice stays first in the list, and its pay row is still
		// found.
		notices.delete(last().getId());
		notify(app, AUDIT);
		assertEquals(103, new NoticeMsgReleaseActDao(app).listById(last().getId()).get(0).getActivityId());
		notify(app, JOIN);
		assertEquals(101, new NoticeMsgJoinActDao(app).listById(last().getId()).get(0).getActivityId());
		assertEquals(102, new NoticeMsgPayDao(app).listById(notices.queryByUserIdAll().get(0).getId()).get(0).getActivityId());
	}

	@Test
	public void aPassThroughMessageTakesTitleAndTextFromItsPayload() {
		// A pass-through message has no notification text, so the stored content comes from the
		// payload's description, and custom_content supplies the follow details.
		PushManager.deliverMessage(app, "{\"title\":\"关注\",\"description\":\"阿江关注了你\",\"custom_content\":" + FOLLOW + "}", null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("阿江关注了你", last().getContent());
		assertEquals("阿江", new NoticeMsgFollowDao(app).listById(last().getId()).get(0).getUserNickName());
	}
}
