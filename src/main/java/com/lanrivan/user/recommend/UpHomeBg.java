/*
 * Loads a picture by URL on a ThreadPool worker through AsyncImageLoader3 and passes the result to
 * a Handler, which applies it to iv_bg with a fade. A bitmap delivered directly is used as is; a
 * file delivered instead is decoded through ImageLoader and blurred by imageUtil before posting.
 * The fade chains two 800 ms AlphaAnimations: anim1 dims from 1 to 0.5 while the new bitmap is
 * set, and its end listener starts anim2 back to 1.
 */
package com.lanrivan.user.recommend;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lanrivan.user.recommend.cardview.ImageLoader;
import com.lanrivan.user.recommend.cardview.ThreadPool;

import framework.photo.AsyncImageLoader3;

import java.io.File;

/**
 * Shared background updater. getInstance keeps one instance and points it at the ImageView
 * passed on each call.
 */
public class UpHomeBg {
	private static UpHomeBg instance;
	private ImageView iv_bg;
	private AsyncImageLoader3 imageUtil = new AsyncImageLoader3();
	private AlphaAnimation anim1;
	private AlphaAnimation anim2;
	/**
	 * Built without a Looper, so it posts to the thread that creates the instance; only what 0
	 * carrying a non-null bitmap changes the view.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Bitmap bitmap = (Bitmap) msg.obj;
				if (bitmap != null) {
					synchronized (iv_bg) {
						iv_bg.startAnimation(anim1);
						iv_bg.setImageBitmap(bitmap);
						System.gc();
					}
				}
				break;

			default:
				break;
			}
		}
	};

	public UpHomeBg(ImageView iv_bg) {
		this.iv_bg = iv_bg;
		anim1 = new AlphaAnimation(1, 0.5f);
		anim2 = new AlphaAnimation(0.5f, 1);
		anim1.setDuration(800);
		anim2.setDuration(800);
		anim1.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Reads the field at run time, so after getInstance swaps views the brighten step
				// runs on the current view.
				UpHomeBg.this.iv_bg.startAnimation(anim2);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	public static UpHomeBg getInstance(ImageView iv_bg) {
		if (instance == null) {
			instance = new UpHomeBg(iv_bg);
		} else {
			// Later calls reuse the first instance's animations and handler and only change the
			// target view.
			instance.iv_bg = iv_bg;
		}
		return instance;
	}

	public void upBg(final String url) {
		ThreadPool.getThreadPool().addTask(new Runnable() {
			
			@Override
			public void run() {
				imageUtil.loadDrawable(url, new AsyncImageLoader3.ImageCallback() {

					@SuppressLint("NewApi")
					@Override
					public void imageLoaded(final Bitmap bitmap) {
						if(bitmap!=null){
							handler.obtainMessage(0, bitmap).sendToTarget();
							System.gc();
						}
					}

					@Override
					public void imageLoaded(final File file) {
						// A missing file posts nothing, so the current background stays.
						if (file.exists()) {
							ImageLoader.getInstance(5, ImageLoader.Type.LIFO)
							.loadImage(file.getAbsolutePath(),
									new ImageLoader.ImageCallback() {
								@Override
								public void imageLoaded(Bitmap bitmap) {
									Bitmap bt = imageUtil.blur(bitmap);
									handler.obtainMessage(0, bt).sendToTarget();
									System.gc();
								}
							});
						}
					}
				});
			}
		});
		
	}
}
