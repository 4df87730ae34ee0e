/*
 * Shows one image and toggles a popup grid below it when the image is tapped. onCreateView finds
 * the image view, builds moreList from the parallel images and data arrays, builds the popup
 * around a SimpleAdapter over that list, then wires listeners, so iniData must run before
 * showPopupWindow. Grid positions 0 and 1 show toasts and position 2 launches a plain-text share
 * intent.
 */
package com.lanrivan.travelassisant.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.travelassisant.view.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DetailImageFragment extends Fragment {
	private View view, layout;
	private GridView gvPopupList;
	private TextView comment;
	private ImageView save;
	private ImageView imageView;
	private ArrayList<Map<String, Object>> moreList;
	private PopupWindow popupWindow;
	/**
	 * Drawable id for the main image; it stays 0 unless setGuideItemimageId runs before
	 * onCreateView.
	 */
	private int guideItemimageId;
	int[] images = { R.drawable.contentxin, R.drawable.dianpin_image,
			R.drawable.fenxiang };

	/**
	 * Must be at least as long as images: iniData indexes both with the same i up to
	 * images.length, so a shorter array throws ArrayIndexOutOfBoundsException.
	 */
	String[] data = { "18", "20人评论", "分享" };

	public void setGuideItemimageId(int guideItemimageId) {
		this.guideItemimageId = guideItemimageId;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.detail_image_fragment, container, false);
		initViews();
		imageView.setImageResource(this.guideItemimageId);
		iniData();
		showPopupWindow();
		setListeners();
		return view;
	}

	private void showPopupWindow() {						//构建弹窗及其中的表格
		LayoutInflater inflater = (LayoutInflater) this.getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent because the popup window, not a view hierarchy, hosts this
		// layout.
		layout = inflater.inflate(R.layout.detail_image_grid, null);
		gvPopupList = (GridView) layout.findViewById(R.id.detail_image_gv);
		popupWindow = new PopupWindow(layout,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		// Each map's images value fills the item ImageView and its data value the item TextView,
		// matched by the order of the two key and id arrays.
		gvPopupList.setAdapter(new SimpleAdapter(getActivity(), moreList,
				R.layout.detail_image_grid_item, new String[] { "images",
						"data" }, new int[] { R.id.detail_image_item_image,
						R.id.detail_image_item_text }));
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_popupwindow));
		// Together with the background drawable set above, this lets a touch outside the popup
		// dismiss it.
		popupWindow.setOutsideTouchable(true);

	}

	private void initViews() {
		imageView = (ImageView) view.findViewById(R.id.detail_image_fragment);
	}

	private void setListeners() {											//给图片设置监听事件，弹出popWindows
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					popupWindow.showAsDropDown(imageView);
					// Starts the content offset down by its current height and slides it up into
					// place over 500 ms.
					TranslateAnimation animation = new TranslateAnimation(0, 0,
							layout.getHeight(), 0);
					animation.setDuration(500);
					layout.startAnimation(animation);
					popupWindow.showAsDropDown(imageView);
				}
			}
		});

		gvPopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions follow the order of moreList built from images and data; any other
				// position does nothing.
				switch (position) {
				case 0:
					Toast.makeText(getActivity(), "喜欢", Toast.LENGTH_SHORT)
							.show();
					break;
				case 1:
					Toast.makeText(getActivity(), "评论", Toast.LENGTH_SHORT)
							.show();
					break;
				case 2:
					// An implicit ACTION_SEND of type text/plain lets the system offer any app
					// that accepts shared text.
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.putExtra(Intent.EXTRA_TEXT,
							"This is my text to send.");
					sendIntent.setType("text/plain");
					startActivity(sendIntent);
					break;
				}
			}
		});
	}

	private void iniData() {
		moreList = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < images.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("images", images[i]);
			map.put("data", data[i]);
			moreList.add(map);
		}
	}

}
