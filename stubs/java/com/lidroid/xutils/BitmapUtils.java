// Stand-in for xUtils' BitmapUtils: loads a picture through the server setting into an ImageView, off the main thread.
package com.lidroid.xutils;

import java.io.InputStream;
import java.net.URL;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lanrivan.configs.Config;

public class BitmapUtils {

	public BitmapUtils(Context context) {
	}

	/**
	 * Each call downloads again on a new thread with no cache, unlike xUtils, and any failure
	 * leaves the view as it was.
	 */
	public void display(final ImageView view, final String uri) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				try {
					InputStream in = new URL(Config.toServer(uri)).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if (bitmap != null) {
						handler.post(new Runnable() {
							public void run() {
								view.setImageBitmap(bitmap);
							}
						});
					}
				} catch (Exception e) {
				}
			}
		}.start();
	}
}
