/*
 * Binds each Registration into the item_footmark layout through the CommonAdapter and ViewHolder
 * helpers: the picture, the description, the address and the formatted footDate.
 */
package com.lanrivan.user.userinformation.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivan.common.selectphoto.CommonAdapter;
import com.lanrivan.common.selectphoto.ViewHolder;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.bean.Registration;
import com.nostra13.universalimageloader.core.ImageLoader;

import framework.utils.SystemUtil;

import java.util.List;

/**
 * 足迹列表：第一张图片、签到内容、地点与时间
 */
public class FootmarkAdapter extends CommonAdapter<Registration> {

	public FootmarkAdapter(Activity activity, List<Registration> listData) {
		super(activity, listData, R.layout.item_footmark);
	}

	public void setData(List<Registration> listData) {
		// Replaces the backing list held by CommonAdapter and redraws; the list is kept as given,
		// not copied.
		mDatas = listData;
		notifyDataSetChanged();
	}

	@Override
	public void convert(ViewHolder helper, Registration registration) {
		ImageView pic = helper.getView(R.id.iv_pic);
		boolean hasPic = registration.getPicList() != null && registration.getPicList().size() > 0;
		// Visibility is set on every bind, shown or gone, because a reused row may still hold the
		// previous item's picture; only the first picture is loaded.
		pic.setVisibility(hasPic ? View.VISIBLE : View.GONE);
		if (hasPic) {
			ImageLoader.getInstance().displayImage(registration.getPicList().get(0).getPicPath(), pic);
		}
		((TextView) helper.getView(R.id.tv_content)).setText(registration.getDesc());
		((TextView) helper.getView(R.id.tv_address)).setText(registration.getAddress());
		((TextView) helper.getView(R.id.tv_time)).setText(SystemUtil.formatDateTime(registration.getFootDate(), 10));
	}
}
