/*
 * Tests the message list, a one-to-one chat and the group info screen against a local Backend and
 * the in-process Easemob chat classes. Each test logs in as user 1 and starts with a cleared
 * conversation map. Incoming messages are simulated by receive, which builds each message while
 * logged in as the sender and sends it after logging back in as user 1. Screens are built through
 * open, so stop can take every one down before the Backend stops. Lists are checked through rows,
 * which renders each enabled adapter position and joins the chosen views' texts.
 */
package com.lanrivan.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.lanrivan.activities.activity.joinact.JoinActDetailActivity;
import com.lanrivan.activities.activity.unit.ui.UnitActivity;
import com.lanrivan.chat.db.dao.BaiDuNoticeMessageDao;
import com.lanrivan.chat.utils.GroupManage;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.sms.baidupush.MyPushMessageReceiverTest;

/** The message list, a chat and the group info, as user 1 (小蓝) with user 2 (阿江) on the other side. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

	private Backend backend;
	private Context app;
	/**
	 * Controllers of every screen built by open, taken through pause, stop and destroy in stop in
	 * the order they were opened.
	 */
	private List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Before
	public void start() throws Exception {
		backend = Backend.start();
		app = RuntimeEnvironment.getApplication();
		MyApplication.setUserId(1);
		MyApplication.setUserNickNmae("小蓝");
		login("1");
		// The conversation map is cleared after login, so no chats from earlier tests show in the
		// lists.
		EMChatManager.getInstance().getAllConversations().clear();
	}

	@After
	public void stop() {
		for (ActivityController<?> c : opened) {
			c.pause().stop().destroy();
		}
		backend.stop();
	}

	private static void login(String user) {
		// The account is put in EMChatManager.accounts with the same password the login uses. The
		// callbacks do nothing, and idling the main looper afterwards lets the login's posted work
		// finish.
		EMChatManager.accounts.put(user, "123456");
		EMChatManager.getInstance().login(user, "123456", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A text from another user to user 1 or to a group, passed on by the chat server while user 1 is logged in. */
	private static void receive(String from, String to, String text, boolean group) {
		// Order matters: the message is created while the sender is logged in and is sent only
		// after user 1 logs back in.
		login(from);
		EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
		msg.addBody(new TextMessageBody(text));
		// The receipt is user 1's id for a direct chat or the group id for a group message.
		msg.setReceipt(to);
		msg.setChatType(group ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
		login("1");
		EMChatManager.getInstance().sendMessage(msg, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static EMGroup groupOf101() throws Exception {
		// Creates a public group named after the hiking activity, with description "101", member
		// "2" and a limit of 200; the tests tie this group to activity 101.
		return EMGroupManager.getInstance().createPublicGroup("梧桐山周末徒步", "101", new String[] { "2" }, false, 200);
	}

	private <T extends Activity> T open(Class<T> screen, Intent intent) {
		// Adding the controller to opened lets stop destroy the screen after the test.
		ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
		opened.add(c);
		return c.get();
	}

	/** The rows as the list shows them: the texts of the given views of each row. */
	private static List<String> rows(ListView list, int... ids) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Disabled positions are skipped, and getView with no recycled view builds each row
			// afresh.
			if (adapter.isEnabled(i)) {
				View row = adapter.getView(i, null, list);
				String text = "";
				for (int id : ids) {
					// Texts are joined with ":" and no leading separator, so a name view and a
					// content view give "name:content".
					text += (text.isEmpty() ? "" : ":") + ((TextView) row.findViewById(id)).getText();
				}
				rows.add(text);
			}
		}
		return rows;
	}

	/** The chat page's list (activity_chat under it holds a list of that id too). */
	private static ListView chatList(ChatActivity chat) {
		// The last child of the frame holds the chat page, and that page's listView is the one
		// that shows the messages.
		ViewGroup frame = (ViewGroup) chat.findViewById(R.id.frame);
		return (ListView) frame.getChildAt(frame.getChildCount() - 1).findViewById(R.id.listView);
	}

	private static List<String> messages(ListView list) {
		return rows(list, R.id.tv_message);
	}

	@Test
	public void theMessageListMergesChatsWithNoticesAndOpensWhatTheyAreAbout() throws Exception {
		receive("2", "1", "在吗", false);
		// the chat page of a joined activity leaves an empty conversation of its group
		EMChatManager.getInstance().getConversation(groupOf101().getGroupId());
		// The pause gives the notice a later timestamp than the message, which the expected order
		// below depends on.
		Thread.sleep(5);
		MyPushMessageReceiverTest.notify(app, MyPushMessageReceiverTest.FOLLOW);
		final MssageListActivity screen = open(MssageListActivity.class, new Intent());
		final ListView list = (ListView) screen.findViewById(R.id.listView);
		// The rows are polled because the partner's name arrives asynchronously; the empty group
		// conversation must not appear as a row.
		Robo.waitFor("the chat partner's name", new Callable<Boolean>() {
			public Boolean call() {
				return rows(list, R.id.tv_userName, R.id.tv_msg_content).equals(Arrays.asList("阿江:内容", "阿江:在吗"));
			}
		});

		// Position 0 is the follow notice: it opens the unit screen with unitId 2 and leaves no
		// unread notices.
		list.performItemClick(null, 0, 0);
		Intent sponsor = shadowOf(screen).getNextStartedActivity();
		assertEquals(UnitActivity.class.getName(), sponsor.getComponent().getClassName());
		assertEquals(2, sponsor.getIntExtra("unitId", 0));
		assertEquals(0, new BaiDuNoticeMessageDao(app).queryByUserIdUnReadCount());

		// Position 1 is the chat, opened with the partner's id as targetUser.
		list.performItemClick(null, 1, 1);
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("2", chat.getStringExtra("targetUser"));
	}

	@Test
	public void aGroupChatAndAJoinNoticeOpenTheJoinedActivity() throws Exception {
		final String groupId = groupOf101().getGroupId();
		// Storing the group id on activity 101 in the Backend lets the app map the group chat back
		// to that activity.
		backend.find("activities", "objectId", 101).put("groupId", groupId);
		receive("2", groupId, "几点集合？", true);
		Thread.sleep(5);
		// The real group id replaces "g101" in the join notice, so the notice and the chat refer
		// to the same group.
		MyPushMessageReceiverTest.notify(app, MyPushMessageReceiverTest.JOIN.replace("g101", groupId));
		final MssageListActivity screen = open(MssageListActivity.class, new Intent());
		final ListView list = (ListView) screen.findViewById(R.id.listView);
		// Both rows show the group's name where the first test showed the partner's, and no wait
		// is needed here.
		assertEquals(Arrays.asList("梧桐山周末徒步:内容", "梧桐山周末徒步:几点集合？"), rows(list, R.id.tv_userName, R.id.tv_msg_content));

		list.performItemClick(null, 0, 0);
		Intent notice = shadowOf(screen).getNextStartedActivity();
		assertEquals(JoinActDetailActivity.class.getName(), notice.getComponent().getClassName());
		assertEquals(101, notice.getIntExtra("objectId", 0));
		// The click is repeated inside the poll until a screen start is recorded; peek leaves that
		// intent in place for getNextStartedActivity below.
		Robo.waitFor("the group's activity", new Callable<Boolean>() {
			public Boolean call() {
				list.performItemClick(null, 1, 1);
				return shadowOf(screen).peekNextStartedActivity() != null;
			}
		});
		Intent group = shadowOf(screen).getNextStartedActivity();
		assertEquals(101, group.getIntExtra("objectId", 0));
		assertEquals(groupId, group.getStringExtra("groupId"));
	}

	@Test
	public void aChatSendsTextAndShowsTheOtherSidesMessages() throws Exception {
		receive("2", "1", "你好，在吗", false);
		ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("targetUser", "2").putExtra("name", "阿江"));
		assertEquals("阿江", ((TextView) chat.findViewById(R.id.tv_titleContent)).getText().toString());
		ListView list = chatList(chat);
		assertEquals(Arrays.asList("你好，在吗"), messages(list));

		((EditText) chat.findViewById(R.id.et_msg_content)).setText("在的");
		// After the send and the next incoming message, the list holds the earlier, the sent and
		// the new message in that order.
		chat.findViewById(R.id.tv_send).performClick();
		receive("2", "1", "好的", false);
		assertEquals(Arrays.asList("你好，在吗", "在的", "好的"), messages(list));
		// Logging in as user 2 checks the other side, where the conversation with user 1 must hold
		// the sent text; user 1 is then logged back in.
		login("2");
		assertEquals("在的", ((TextMessageBody) EMChatManager.getInstance().getConversation("1").loadMoreMsgFromDB("-", 2).get(0).getBody()).getMessage());
		login("1");
	}

	@Test
	public void pullingDownLoadsOlderMessagesTenAtATime() throws Exception {
		// Thirteen incoming messages are marked read before the chat opens.
		for (int i = 1; i <= 13; i++) {
			receive("2", "1", "第" + i + "条", false);
		}
		EMChatManager.getInstance().getConversation("2").markAllMessagesAsRead();
		ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("targetUser", "2").putExtra("name", "阿江"));
		ListView list = chatList(chat);
		// After one second of simulated time the chat shows 11 of the 13, starting at the third,
		// so the first two are left for the pull.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(11, messages(list).size());
		assertEquals("第3条", messages(list).get(0));

		pullDown(list);
		// One pull loads the remaining two older messages for all 13, and a second pull finds
		// nothing and shows the no-more toast.
		assertEquals(13, messages(list).size());
		pullDown(list);
		assertEquals("已经没有更多消息...", ShadowToast.getTextOfLatestToast());
	}

	private static void pullDown(ListView list) {
		// Scrolls to the top and lets the list settle before the drag starts at y 10.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		// Moves go to y 60, 110, up to 410, which makes eight steps, each stamped t + y so the
		// gesture spans time. The lift comes at t + 500, and a second of idle time lets the load
		// finish.
		for (int y = 60; y <= 410; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 410, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void groupInfoShowsTheMembersClearsTheHistoryAndLeaves() throws Exception {
		EMGroup group = groupOf101();
		receive("2", group.getGroupId(), "大家好", true);
		ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("targetUser", group.getGroupId()).putExtra("name", "梧桐山周末徒步"));
		// The title's right button starts group info, which is built from the intent the chat
		// started.
		chat.findViewById(R.id.rl_titleRight).performClick();
		GroupInfoActivity info = open(GroupInfoActivity.class, shadowOf(chat).getNextStartedActivity());
		final GridView members = (GridView) info.findViewById(R.id.gv_member);
		// Members load asynchronously; two are expected, with user 2 at index 1.
		Robo.waitFor("the members' names", new Callable<Boolean>() {
			public Boolean call() {
				return members.getAdapter().getCount() == 2;
			}
		});
		assertEquals("共有2名群成员", ((TextView) info.findViewById(R.id.tv_member_count)).getText().toString());
		assertEquals("阿江", ((TextView) members.getAdapter().getView(1, null, members).findViewById(R.id.tv_userName)).getText().toString());

		// Deleting the history removes the group's conversation from the map altogether, not just
		// its messages.
		info.findViewById(R.id.ll_delete_note).performClick();
		assertEquals("聊天记录删除成功...", ShadowToast.getTextOfLatestToast());
		assertFalse(EMChatManager.getInstance().getAllConversations().containsKey(group.getGroupId()));
		// Leaving finishes the info screen, and GroupManage no longer knows the group.
		info.findViewById(R.id.ll_delete_group).performClick();
		assertEquals("已成功退出该群！", ShadowToast.getTextOfLatestToast());
		assertTrue(info.isFinishing());
		assertFalse(GroupManage.isGroup(group.getGroupId()));
	}
}
