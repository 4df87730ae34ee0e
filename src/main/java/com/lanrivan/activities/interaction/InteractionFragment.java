/*
 * Hosts a ViewPager whose only page is a DirectSeedFragment. The page gets "from" =
 * "InteractionFragment", which that fragment forwards with its list requests; no objectId is
 * given, so the page uses 0. A click on the right_lin view opens ReleaseActivity. Resume and pause
 * are reported to UMeng under this fragment's name.
 */
package com.lanrivan.activities.interaction;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.common.viewpager.ViewPagerAdapter;
import com.lanrivan.common.viewpager.ViewPagerAdapter.OnGetPagerIndexListener;
import com.lanrivan.travelassisant.view.R;

import java.util.ArrayList;
import java.util.List;

public class InteractionFragment extends Fragment implements OnClickListener {
	private View view;
	private List<Fragment> fragments;
	private ViewPager viewPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_interaction, null);
		// findView has to run first, because initView uses the viewPager it finds.
		findView();
		initView();
		return view;
	}

	public void findView() {
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
	}

	public void initView() {
		fragments = new ArrayList<Fragment>();
		DirectSeedFragment dirF = new DirectSeedFragment();
		fragments.add(dirF);
		Bundle bundle = new Bundle();
		// No objectId is put in the Bundle, so DirectSeedFragment falls back to 0.
		bundle.putString("from", "InteractionFragment");
		dirF.setArguments(bundle);
		ViewPagerAdapter adapter = new ViewPagerAdapter(
				getChildFragmentManager(), viewPager, fragments,
				new OnGetPagerIndexListener() {
					@Override
					public void showPager(int arg0) {
					}
				});
		viewPager.setAdapter(adapter);
		// Index 0 is the single DirectSeedFragment page.
		viewPager.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_lin:
			startActivity(new Intent(getActivity(), ReleaseActivity.class));
			break;
		}
	}

	@SuppressWarnings("static-access")
	@Override
	public void onResume() {
		super.onResume();
		UMeng.fragmentOnResume("InteractionFragment");
	}

	@SuppressWarnings("static-access")
	@Override
	public void onPause() {
		super.onPause();
		UMeng.fragmentOnPause("InteractionFragment");
	}
}
