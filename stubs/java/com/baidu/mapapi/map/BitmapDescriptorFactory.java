// Stand-in for the Baidu map SDK's BitmapDescriptorFactory: marker images from a resource or a snapshot of a view.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.View.MeasureSpec;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(resId, null);
	}

	// 按视图当前的内容截图；视图没有大小时返回null
	public static BitmapDescriptor fromView(View view) {
		int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		int w = view.getMeasuredWidth();
		int h = view.getMeasuredHeight();
		if (w <= 0 || h <= 0) {
			return null;
		}
		view.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return new BitmapDescriptor(0, bitmap);
	}
}
