/*
 * Fragment whose open button opens the drawer panel passed to setDrawerLayout and whose history
 * row starts HistoryImageActivity. When the view is created, the open button bounces once over two
 * seconds.
 */
package com.lanrivan.travelassisant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanrivan.travelassisant.view.HistoryImageActivity;
import com.lanrivan.travelassisant.view.R;
import com.nineoldandroids.animation.ObjectAnimator;

public class DrawerFragment extends Fragment implements View.OnClickListener {
	private RelativeLayout rel;
	private View rootView;
	private ImageView openBtn;
	public View view;
	public DrawerLayout layout;

	/**
	 * Must be called before the open button is tapped, since onClick uses layout and view with no
	 * null check.
	 */
	public void setDrawerLayout(DrawerLayout layout, View view) {
		this.layout = layout;
		this.view = view;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_drawer, container, false);
		initViews();
		setLisetners();
		// Keyframes 0, 30, -30, 0 move the button 30 pixels down, then 30 above its start, then
		// back, across 2000 ms.
		ObjectAnimator
				.ofFloat(openBtn, "translationY", 0, 30, -30, 0)
				.setDuration(2000).start();
		return rootView;
	}

	
	private void setLisetners() {
		openBtn.setOnClickListener(this);
		rel.setOnClickListener(this);
	}

	
	private void initViews() {
		openBtn = (ImageView) rootView.findViewById(R.id.open);
		rel = (RelativeLayout) rootView.findViewById(R.id.history_image_rel);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.open:
			if (!layout.isDrawerOpen(view)) {
				layout.openDrawer(view);
			}
			break;
		case R.id.history_image_rel:
			Intent intent = new Intent(getActivity(), HistoryImageActivity.class);
	        startActivity(intent);
	        break;
		default:
			break;
		}
	}
}
