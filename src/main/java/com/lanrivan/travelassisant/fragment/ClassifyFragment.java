/*
 * Fragment that inflates the classify layout and makes one relative layout in it open
 * TouristDetailActivity when tapped, fading the new screen in.
 */
package com.lanrivan.travelassisant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanrivan.travelassisant.tool.viewpager.ChildViewPager;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.travelassisant.view.TouristDetailActivity;

public class ClassifyFragment extends Fragment {
	private View view;
	private ChildViewPager viewPager;
	private RelativeLayout rel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_classify, container, false);
		rel = (RelativeLayout) view.findViewById(R.id.fragment_classify_rel);
		rel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),
						TouristDetailActivity.class));
				// Called right after startActivity so alpha_in applies to the incoming activity; 0
				// means no exit animation for the current one.
				getActivity().overridePendingTransition(R.anim.alpha_in, 0);
			}
		});
		return view;
	}
}
