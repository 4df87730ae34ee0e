/*
 * Hosts two tabs in a ViewPager, the visited-places fragment at index 0 and the wish fragment at
 * index 1, with two text labels above it. Tapping a label selects its page, and the pager
 * adapter's page callback enlarges the selected label to 19 and sets the other to 16.
 */
package com.lanrivan.user.userinformation.giveup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivan.common.viewpager.ViewPagerAdapter;
import com.lanrivan.travelassisant.view.R;

import java.util.ArrayList;
import java.util.List;

public class UserFragmentViewPager extends Fragment implements View.OnClickListener{ 

	ViewPager viewPager;
	TextView footText,wishText;
	
	private View view;
	
	private List<Fragment> fragments;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_user2, container, false);
		
		// initView must run first because setListener attaches listeners to the labels it finds.
		initView();
		setListener();
		
		fragments = new ArrayList<Fragment>();
		// The list order fixes the page indexes used by onClick and showPager: FootFragment is 0,
		// WantFragment is 1.
		fragments.add(new FootFragment());
		fragments.add(new WantFragment());
		ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity().getSupportFragmentManager(), viewPager, fragments,new ViewPagerAdapter.OnGetPagerIndexListener()
        {
			@Override
			public void showPager(int position) {
				switch (position) 
				{
				case 0:
					footText.setTextSize(19);
					wishText.setTextSize(16);
					break;
				case 1:
					footText.setTextSize(16);
					wishText.setTextSize(19);
					break;
				}
			}
		});
		

		viewPager.setAdapter(adapter);
		// The sizes set right after repeat showPager's case 0 for the starting page.
		viewPager.setCurrentItem(0);
		//“去过”和“想去”的文字显示大小
		footText.setTextSize(19);
		wishText.setTextSize(16);
		
		return view;
	}
	
	private void setListener() {
		
		footText.setOnClickListener(this);
		wishText.setOnClickListener(this);
	}
	
	private void initView()
	{
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		
		footText = (TextView) view.findViewById(R.id.footText);
		wishText = (TextView) view.findViewById(R.id.wishText);
	}
	@Override
	public void onClick(View v) {
		// Maps each label to its page index in the fragments list.
		switch (v.getId()) {
		case R.id.footText:
			viewPager.setCurrentItem(0);
			break;
		case R.id.wishText:
			viewPager.setCurrentItem(1);
			break;
		}
	}
	
}
