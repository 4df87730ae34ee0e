/*
 * Displays an image from a URI in an ImageView through one xUtils BitmapUtils, created on first
 * use with the application context and then reused.
 */
package com.tellenix.eim.util;

import android.content.Context;
import android.widget.ImageView;

import com.lanrivan.travelassisant.MyApplication;
import com.lidroid.xutils.BitmapUtils;

public class ImageXUtil {
	private static BitmapUtils bitmapUtils;
	private ImageXUtil(){}
	private static void init(Context context) {
		bitmapUtils = new BitmapUtils(context);
	}
	
	public static void display(ImageView imageView,String uri) {
		if (bitmapUtils == null) {
			Context context = MyApplication.getInstance();
			init(context);
		}
		bitmapUtils.display(imageView, uri);
	}
}
