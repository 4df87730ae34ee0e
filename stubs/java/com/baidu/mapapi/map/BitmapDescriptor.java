// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker image, as a resource id or a bitmap.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
	private int mResId;
	private Bitmap mBitmap;

	BitmapDescriptor(int resId, Bitmap bitmap) {
		mResId = resId;
		mBitmap = bitmap;
	}

	public int getResId() {
		return mResId;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public void recycle() {
		if (mBitmap != null) {
			mBitmap.recycle();
		}
	}
}
