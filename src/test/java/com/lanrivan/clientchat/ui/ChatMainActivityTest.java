package com.lanrivan.clientchat.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import backend.Backend;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.view.R;
import com.tellenix.eim.comm.Constant;
import com.tellenix.eim.manager.XmppConnection;
import com.tellenix.eim.model.Notice;
import com.tellenix.eim.service.FileTransferService;
import com.tellenix.eim.service.IMChatService;

/** The old XMPP chat against a real XMPP server (prosody with stubs/xmpp/prosody.cfg.lua on 127.0.0.1:15222). */
@RunWith(RobolectricTestRunner.class)
public class ChatMainActivityTest {

	/**
	 * Temporary directory shared by all tests: it holds prosody's data and log, and the file sent
	 * in the transfer test.
	 */
	private static File data;
	/**
	 * The running server; the reconnect test replaces it, and it is destroyed after the class.
	 */
	private static Process prosody;
	private Backend backend;
	private XMPPConnection peer;
	/**
	 * Written from Smack's listener thread and polled from the test thread, so it is a concurrent
	 * list.
	 */
	private final List<String> peerGot = new CopyOnWriteArrayList<String>();

	@BeforeClass
	public static void startServer() throws Exception {
		// System property with the local server's address, set before anything connects.
		System.setProperty("xmpp.server", "127.0.0.1:15222");
		data = Files.createTempDirectory("xmpp").toFile();
		startProsody();
		// Registers each account in-band on its own fresh connection.
		for (String[] account : new String[][] { { "test", "test" }, { "10000000001", "peer" } }) {
			XMPPConnection c = connect();
			c.getAccountManager().createAccount(account[0], account[1]);
			c.disconnect();
		}
	}

	@AfterClass
	public static void stopServer() throws Exception {
		prosody.destroy();
		prosody.waitFor();
	}

	@Before
	public void start() throws Exception {
		backend = Backend.start();
		MyApplication.setUserId(1);
		// Set per test and cleared in stop, so real service binding holds only while these tests
		// run.
		System.setProperty("robolectric.bindRealServices", "true");
		peer = peer();
	}

	@After
	public void stop() {
		// Closes the app's connection and the peer's before the Backend stops, so each test logs
		// in from scratch.
		XmppConnection.getInstance().closeConnection();
		peer.disconnect();
		System.clearProperty("robolectric.bindRealServices");
		backend.stop();
	}

	@Test
	public void logsInAndShowsWhatCameWhileOffline() throws Exception {
		// Sent before the app logs in, so the message must reach the app on login; the pause gives
		// the server time to take it.
		send("离线时的消息");
		Thread.sleep(300);
		ChatMainActivity main = login(ChatMainActivity.class);
		waitForRow(main, 0, "离线时的消息");
	}

	@Test
	public void sendsATextAndShowsTheAnswer() throws Exception {
		ChatMainActivity main = login(ChatMainActivity.class);
		((EditText) main.findViewById(R.id.edit_user_content)).setText("你好");
		main.findViewById(R.id.btn_chat_send).performClick();
		waitForRow(main, 0, "你好");
		Robo.waitFor("the peer to get the text", new Callable<Boolean>() {
			public Boolean call() {
				return peerGot.contains("你好");
			}
		});
		// The answer lands in row 1, after the sent text in row 0.
		send("收到");
		waitForRow(main, 1, "收到");
	}

	@Test
	public void reconnectsWhenTheNetworkComesBack() throws Exception {
		ChatMainActivity main = login(ChatMainActivity.class);
		peer.disconnect();
		// Kills the server under a logged-in client, and waitFor makes sure the process is gone
		// before polling for the drop.
		prosody.destroy();
		prosody.waitFor();
		// The connection object is taken once and polled throughout, so the client must
		// authenticate the same object again.
		final XMPPConnection connection = XmppConnection.getInstance().getConnection();
		Robo.waitFor("the connection to drop", new Callable<Boolean>() {
			public Boolean call() {
				return !connection.isConnected();
			}
		});
		startProsody();
		// The connectivity broadcast is what prompts the client to reconnect once the server is
		// back.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Robo.waitFor("the connection to come back", new Callable<Boolean>() {
			public Boolean call() {
				return connection.isAuthenticated();
			}
		});
		// The peer logs in again, because the restart dropped its session, before it sends.
		peer = peer();
		send("重连后的消息");
		waitForRow(main, 0, "重连后的消息");
	}

	@Test
	public void fileTransferServiceKeepsAReceivedFile() throws Exception {
		ChatActivity chat = login(ChatActivity.class);
		// Opening ChatActivity starts IMChatService; FileTransferService is created directly so it
		// can take incoming transfers.
		assertEquals(IMChatService.class.getName(), shadowOf(chat).getNextStartedService().getComponent().getClassName());
		Robolectric.buildService(FileTransferService.class).create();
		File file = new File(data, "photo.jpg");
		FileOutputStream out = new FileOutputStream(file);
		// 5000 zero bytes; the description passed to sendFile is "5000" too.
		out.write(new byte[5000]);
		out.close();
		// The file is addressed to the app's JID with the resource "Smack".
		new FileTransferManager(peer).createOutgoingFileTransfer("test@127.0.0.1/Smack").sendFile(file, "5000");
		final File got = new File(Constant.getPath(), "photo.jpg");
		Robo.waitFor("the file", new Callable<Boolean>() {
			public Boolean call() {
				// Polls until the whole file has been written under Constant.getPath().
				return got.length() == 5000;
			}
		});
		final ListAdapter adapter = messages(chat);
		Robo.waitFor("the file's message", new Callable<Boolean>() {
			public Boolean call() {
				return adapter.getCount() == 1;
			}
		});
		Notice notice = (Notice) adapter.getItem(0);
		// The message content is the saved path and the size joined by "&", as in
		// ".../photo.jpg&5000", and the file counts as an image.
		assertEquals(got.getPath() + "&5000", notice.getContent());
		assertEquals(Notice.CONTENT_TYPE_IMAGE, notice.getContentType());
	}

	private static void startProsody() throws Exception {
		// -F keeps prosody in the foreground, so the Process handle is the server itself; its
		// output goes to a log file in data.
		ProcessBuilder builder = new ProcessBuilder("prosody", "-F", "--config", "stubs/xmpp/prosody.cfg.lua");
		builder.environment().put("XMPP_DATA", data.getAbsolutePath());
		prosody = builder.redirectErrorStream(true).redirectOutput(new File(data, "log")).start();
		// Polls the port every 50 ms; once 200 retries have failed, about ten seconds, the last
		// connect error is thrown.
		for (int i = 0;; i++) {
			try {
				new Socket("127.0.0.1", 15222).close();
				return;
			} catch (IOException e) {
				if (i == 200) {
					throw e;
				}
				Thread.sleep(50);
			}
		}
	}

	private static XMPPConnection connect() throws Exception {
		XMPPConnection c = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", 15222, "127.0.0.1"));
		c.connect();
		return c;
	}

	private XMPPConnection peer() throws Exception {
		XMPPConnection c = connect();
		c.login("10000000001", "peer");
		c.addPacketListener(new PacketListener() {
			public void processPacket(Packet packet) {
				// Only chat-type messages reach the listener, so the cast to Message holds.
				peerGot.add(((Message) packet).getBody());
			}
		}, new MessageTypeFilter(Message.Type.chat));
		return c;
	}

	private void send(String text) {
		Message message = new Message("test@127.0.0.1", Message.Type.chat);
		message.setBody(text);
		peer.sendPacket(message);
	}

	private static <T extends Activity> T login(Class<T> screen) throws Exception {
		// The screen logs in by itself after setup; the toast is the only sign the test waits on.
		T activity = Robolectric.buildActivity(screen).setup().get();
		Robo.waitFor("the login", new Callable<Boolean>() {
			public Boolean call() {
				return "登陆成功!".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		return activity;
	}

	private static ListAdapter messages(Activity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.listView)).getRefreshableView().getAdapter();
	}

	private static void waitForRow(Activity screen, final int row, final String text) throws Exception {
		final ListAdapter adapter = messages(screen);
		Robo.waitFor("row " + text, new Callable<Boolean>() {
			public Boolean call() {
				// The count is checked first, so an empty list just keeps the poll going; row
				// views are built with no parent.
				return adapter.getCount() > row
						&& text.equals(((TextView) adapter.getView(row, null, null).findViewById(R.id.tv_message)).getText().toString());
			}
		});
	}
}
