/*
 * Fragment that only inflates and returns a static detail layout.
 */
package com.lanrivan.travelassisant.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrivan.travelassisant.view.R;

public class DetailFragment1 extends Fragment{

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 // attachToRoot is false because the fragment manager adds the returned view to the
		 // container itself.
		 View view = inflater.inflate(R.layout.fragment_detail_fragment1, 
				 container, false);
		 
		return view;
	}
	
	
}
