// Stand-in for the Baidu push SDK's PushSettings: the stand-in has no debug mode.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {
	public static void enableDebugMode(Context context, boolean debug) {
	}
}
