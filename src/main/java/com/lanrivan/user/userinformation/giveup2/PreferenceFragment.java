/*
 * Shows the shared bottom grid layout as a bare grid, with no adapter, listeners or data requests
 * set up here. The second constructor stores the host's handler and its hide and show codes, and
 * onPause clears the ImageLoader memory cache.
 */
package com.lanrivan.user.userinformation.giveup2;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lanrivan.travelassisant.view.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PreferenceFragment extends Fragment {

	private GridView gridView;
	private View view;

	private Handler handler2;
	private int hide;
	private int show;

	/**
	 * Used when the system recreates the fragment; handler2 stays null.
	 */
	public PreferenceFragment() {
		super();
	}

	public PreferenceFragment(Handler handler2, int hide, int show) {
		super();
		this.handler2 = handler2;
		this.hide = hide;
		this.show = show;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the view to container.
		view = inflater.inflate(R.layout.fragment_want_bottom, container, false);
		finView();

		return view;
	}

	public void finView() {

		gridView = (GridView) view.findViewById(R.id.gridView);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears the process-wide image memory cache, so other screens reload their bitmaps.
		ImageLoader.getInstance().clearMemoryCache();// 待确定位置正确性
	}

}
