/*
 * Per-row holder for CommonAdapter. It inflates the row layout once, stores itself in the row's
 * tag, and caches child views by id in a SparseArray. get reuses the holder found on a recycled
 * row and updates its position, so one holder serves many positions over time.
 */
package com.lanrivan.common.selectphoto;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * CommonAdapter 的条目缓存，随复用更新位置
 */
public class ViewHolder {
	private final SparseArray<View> mViews = new SparseArray<View>();
	private int mPosition;
	private View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		// A recycled convertView must have come from this class, because its tag is cast to
		// ViewHolder.
		ViewHolder holder = convertView == null ? new ViewHolder(context, parent, layoutId) : (ViewHolder) convertView.getTag();
		holder.mPosition = position;
		return holder;
	}

	public View getConvertView() {
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		// SparseArray returns null for a missing id, so an id not found in the layout is looked up
		// again on every call.
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	/** 加载本地图片 */
	public void setImageByUrl(int viewId, String path) {
		// Uses the shared loader. Only the first getInstance call's settings take effect, so the 3
		// threads and LIFO order apply only if this call comes first.
		ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(path, (ImageView) getView(viewId));
	}

	public int getPosition() {
		return mPosition;
	}
}
