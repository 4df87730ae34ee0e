// Stand-in for the Easemob SDK's EMChat: keeps the app context the chat broadcasts through.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
	private static EMChat instance = new EMChat();
	static Context context;

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context ctx) {
		context = ctx.getApplicationContext();
	}
}
