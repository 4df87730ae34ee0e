/*
 * Loads one picture, by its path, into the guide item layout with xUtils BitmapUtils. The picture
 * bean comes in through setGuideItemimage. Only its path is kept across recreation:
 * onSaveInstanceState writes it and onCreate reads it back, so onCreateView can fall back to it
 * when the bean is gone.
 */
package com.lanrivan.travelassisant.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanrivan.travelassisant.bean.DetailContentBean;
import com.lanrivan.travelassisant.view.R;
import com.lidroid.xutils.BitmapUtils;

public class HistoryScanImageFragment extends Fragment{
	private View view;
	private LinearLayout comment_ll;
	private RelativeLayout rel;
	private ImageView imageView;
	private DetailContentBean.object.pictures pictures;
	private Context context;
	private String savedPicPath;
	private static final String KEY_PIC_PATH = "picPath";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bundle is null on first creation, which leaves savedPicPath null until the fragment
		// is restored.
		if (savedInstanceState != null) {
			savedPicPath = savedInstanceState.getString(KEY_PIC_PATH);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Falls back to savedPicPath so the path survives repeated recreations after the bean is
		// lost.
		outState.putString(KEY_PIC_PATH, pictures != null ? pictures.getPicPath() : savedPicPath);
	}

	/**
	 * Must be called before onCreateView, which reads the picture path from it, or from the saved
	 * state when the fragment is restored.
	 */
	public void setGuideItemimage(DetailContentBean.object.pictures pictures){
		this.pictures=pictures;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_guide_item, container,false);
		imageView=(ImageView)view.findViewById(R.id.imageVieItemId);
		String picPath=this.pictures != null ? this.pictures.getPicPath() : savedPicPath;
		// A new BitmapUtils is made for each view creation; display loads the image at picPath
		// into the view.
		BitmapUtils bu=new BitmapUtils(getActivity());
		bu.display(imageView,picPath);
		return view;
	}

}
