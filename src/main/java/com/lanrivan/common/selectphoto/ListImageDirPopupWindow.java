/*
 * Popup listing image folders; each row shows the folder's first image, its name and its image
 * count. Picking a row passes that ImageFloder to the listener set by setOnImageDirSelected. The
 * popup does not close itself on a pick. The view passed in must contain a ListView with the id
 * id_list_dir.
 */
package com.lanrivan.common.selectphoto;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrivan.travelassisant.view.R;

import java.util.List;

/**
 * 选择图片文件夹的弹出列表
 */
public class ListImageDirPopupWindow extends PopupWindow {
	private OnImageDirSelected mImageDirSelected;

	@SuppressWarnings("deprecation")
	public ListImageDirPopupWindow(int width, int height, final List<ImageFloder> datas, View convertView) {
		// The last argument, true, makes the popup focusable; the caller sets its size.
		super(convertView, width, height, true);
		// 有背景时点击外部才会关闭
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		ListView listDir = (ListView) convertView.findViewById(R.id.id_list_dir);
		listDir.setAdapter(new CommonAdapter<ImageFloder>(convertView.getContext(), datas, R.layout.selectphoto_list_dir_item) {
			@Override
			public void convert(ViewHolder helper, ImageFloder item) {
				// The count is shown with the 张 suffix; for example, 12 is shown as 12张.
				helper.setImageByUrl(R.id.id_dir_item_image, item.getFirstImagePath());
				((TextView) helper.getView(R.id.id_dir_item_name)).setText(item.getName());
				((TextView) helper.getView(R.id.id_dir_item_count)).setText(item.getCount() + "张");
			}
		});
		listDir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicks made before a listener is set are ignored.
				if (mImageDirSelected != null)
					mImageDirSelected.selected(datas.get(position));
			}
		});
	}

	public void setOnImageDirSelected(OnImageDirSelected mImageDirSelected) {
		this.mImageDirSelected = mImageDirSelected;
	}

	public interface OnImageDirSelected {
		void selected(ImageFloder floder);
	}
}
