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

	/**
	 * Must be called before onCreateView, which reads the picture path from it.
	 */
	public void setGuideItemimage(DetailContentBean.object.pictures pictures){
		this.pictures=pictures;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_guide_item, container,false);
		imageView=(ImageView)view.findViewById(R.id.imageVieItemId);
		String picPath=this.pictures.getPicPath();
		// BitmapUtils loads picPath in the background and sets it on imageView when ready; this
		// reuses the GuideItemFragment layout.
		BitmapUtils bu=new BitmapUtils(getActivity());
		bu.display(imageView,picPath);
		return view;
	}

}
