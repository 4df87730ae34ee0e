/*
 * Fragment that shows one drawable, whose id is set through setGuideItemimageId before the view is
 * created, in the guide item layout.
 */
package com.lanrivan.travelassisant.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanrivan.travelassisant.view.R;

public class GuideItemFragment extends Fragment {
	/**
	 * Stays 0 unless set before onCreateView, and is not saved in instance state, so a recreated
	 * fragment starts with 0.
	 */
	private int guideItemimageId;

	public void setGuideItemimageId(int guideItemimageId) {
		this.guideItemimageId = guideItemimageId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FrameLayout layout = (FrameLayout) inflater.inflate(
				R.layout.fragment_guide_item, container, false);
		ImageView imageView = (ImageView) layout
				.findViewById(R.id.imageVieItemId);
		imageView.setImageResource(this.guideItemimageId);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		return layout;
	}

}
