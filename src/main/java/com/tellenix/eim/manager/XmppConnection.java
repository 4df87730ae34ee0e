package com.tellenix.eim.manager;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;

/**
 * XMPP 连接(单例)：登录、在线状态、断开
 */
public class XmppConnection {

	/** 服务器设置：系统属性 xmpp.server（"主机[:端口]"），主机也是账号的域名 */
	private static final String[] SERVER = System.getProperty("xmpp.server", "203.0.113.10").split(":");
	public static final String SERVER_NAME = SERVER[0];

	private static XmppConnection xmppConnection = new XmppConnection();
	private XMPPConnection connection;

	public static XmppConnection getInstance() {
		return xmppConnection;
	}

	public XMPPConnection getConnection() {
		if (connection == null) {
			ConnectionConfiguration config = new ConnectionConfiguration(SERVER_NAME,
					SERVER.length > 1 ? Integer.parseInt(SERVER[1]) : 5222, SERVER_NAME);
			// 登录后先处理离线消息再上线(setPresence)；断线由 ReConnectService 重连
			config.setSendPresence(false);
			config.setReconnectionAllowed(false);
			connection = new XMPPConnection(config);
		}
		return connection;
	}

	public boolean login(String account, String password) {
		try {
			if (!getConnection().isConnected()) {
				connection.connect();
			}
			connection.login(account, password);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 0 在线，其余 离线 */
	public void setPresence(int code) {
		if (connection != null && connection.isAuthenticated()) {
			connection.sendPacket(new Presence(code == 0 ? Presence.Type.available : Presence.Type.unavailable));
		}
	}

	public void closeConnection() {
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}
}
