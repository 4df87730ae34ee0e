package com.tellenix.eim.comm;

import android.os.Environment;

public class Constant {

	/** 收到的文件的存放目录 */
	public static String getPath() {
		return Environment.getExternalStorageDirectory().getPath() + "/eim";
	}
}
