/*
 * Process-wide loader for local image files. The first getInstance call builds the single instance
 * and fixes the cache size and thread pool from that call's arguments; later arguments are
 * ignored. Both loadImage forms decode on the pool through decode, which downsamples to about the
 * target size and stores the bitmap in one LRU cache. Results for an ImageView come back on the
 * main thread through mHandler; callback results do not.
 */
package com.lanrivan.common.selectphoto;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 本地图片加载：按目标大小采样解码，LruCache 缓存，线程池按 FIFO/LIFO 顺序加载
 */
public class ImageLoader {
	public enum Type {
		FIFO, LIFO
	}

	public interface ImageCallback {
		void imageLoaded(Bitmap bitmap);
	}

	private static ImageLoader mInstance;
	private LruCache<String, Bitmap> mLruCache;
	private ExecutorService mThreadPool;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public static synchronized ImageLoader getInstance(int threadCount, Type type) {
		if (mInstance == null) {
			mInstance = new ImageLoader();
			// The cache budget is one eighth of the heap limit, measured in bytes through sizeOf.
			// For example, a 64 MB limit gives 8 MB of bitmaps.
			mInstance.mLruCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					return value.getRowBytes() * value.getHeight();
				}
			};
			// A fixed pool of threadCount threads with an unbounded queue. For LIFO, offer puts
			// each new task at the head of the queue, so the most recent requests run first.
			mInstance.mThreadPool = new ThreadPoolExecutor(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS,
					type == Type.LIFO ? new LinkedBlockingDeque<Runnable>() {
						@Override
						public boolean offer(Runnable r) {
							return offerFirst(r);
						}
					} : new LinkedBlockingDeque<Runnable>());
		}
		return mInstance;
	}

	public void loadImage(final String path, final ImageView imageView) {
		// The tag records which path this view currently wants. The check on the main thread
		// compares the finished load against it.
		imageView.setTag(path);
		Bitmap bm = mLruCache.get(path);
		if (bm != null) {
			imageView.setImageBitmap(bm);
			return;
		}
		// Clears the old picture so a reused view does not show another image while the new one
		// loads.
		imageView.setImageDrawable(null);
		DisplayMetrics dm = imageView.getResources().getDisplayMetrics();
		// Before layout the view reports a size of 0, so the screen size becomes the target
		// instead.
		final int w = imageView.getWidth() > 0 ? imageView.getWidth() : dm.widthPixels;
		final int h = imageView.getHeight() > 0 ? imageView.getHeight() : dm.heightPixels;
		mThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap b = decode(path, w, h);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// 条目已被复用给别的图片时不再设置
						if (b != null && path.equals(imageView.getTag()))
							imageView.setImageBitmap(b);
					}
				});
			}
		});
	}

	public void loadImage(final String path, final ImageCallback callback) {
		mThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				// There is no view here, so the target is the whole screen size. The callback runs
				// on the pool thread, and it is skipped when decoding fails.
				DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
				Bitmap b = decode(path, dm.widthPixels, dm.heightPixels);
				if (b != null)
					callback.imageLoaded(b);
			}
		});
	}

	private Bitmap decode(String path, int reqWidth, int reqHeight) {
		// Checked again on the pool thread, because another task may have cached the same path in
		// the meantime.
		Bitmap bm = mLruCache.get(path);
		if (bm != null)
			return bm;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample size while both halved sides still cover the target. For a 4000x3000
		// file and a 900x700 target, the sample goes to 2 and then 4, and stops because 4000/8 is
		// less than 900, so the file decodes at 1000x750.
		while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight)
			sample *= 2;
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		bm = BitmapFactory.decodeFile(path, options);
		// Only successful decodes are cached. A null result from decodeFile is returned as it is.
		if (bm != null)
			mLruCache.put(path, bm);
		return bm;
	}
}
