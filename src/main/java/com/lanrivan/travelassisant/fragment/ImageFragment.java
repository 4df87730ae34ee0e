/*
 * Shows one picture of a place at 80% opacity and, when tapped, opens ImageActivity with the whole
 * picture list and the place name. The list and name come from the two-argument constructor and
 * the image path from setGuideItemimage. All three are saved to instance state and restored in
 * onCreate, because a fragment the system recreates goes through the empty constructor.
 */
package com.lanrivan.travelassisant.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrivan.travelassisant.bean.DetailContentBean;
import com.lanrivan.travelassisant.view.ImageActivity;
import com.lanrivan.travelassisant.view.R;
import com.lidroid.xutils.BitmapUtils;

import java.io.Serializable;
import java.util.List;

@SuppressLint("ValidFragment")
public class ImageFragment extends Fragment {
	private String guideItemimage;
	private List<DetailContentBean.object.pictures> pictureList;
	private String imagepic;
	private String spotname;

	public ImageFragment() {
	}

	/**
	 * Not called when the system recreates the fragment; the saved-state path in onCreate covers
	 * that case.
	 */
	public ImageFragment(List<DetailContentBean.object.pictures> pictureList, String spotname) {
		this.pictureList = pictureList;
		this.spotname = spotname;
	}

	/**
	 * Must be called before onCreateView, which reads imagepic to load the picture.
	 */
	public void setGuideItemimage(String imagepic) {
		this.imagepic = imagepic;
		guideItemimage = imagepic;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			pictureList = (List<DetailContentBean.object.pictures>) savedInstanceState.getSerializable("picdata");
			imagepic = savedInstanceState.getString("imagepic");
			spotname = savedInstanceState.getString("spotname");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The cast needs the list's runtime class to implement Serializable, ArrayList for
		// example, or it throws ClassCastException; the Intent extras below use the same cast.
		outState.putSerializable("picdata", (Serializable) pictureList);
		outState.putString("imagepic", imagepic);
		outState.putString("spotname", spotname);
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.content_image, container, false);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageVieItemId);

		BitmapUtils bu = new BitmapUtils(getActivity());
		// BitmapUtils loads imagepic into the view asynchronously.
		bu.display(imageView, imagepic);
		imageView.setAlpha(0.8f);

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent it = new Intent(getActivity(), ImageActivity.class);
				Serializable piclist = (Serializable) pictureList;// 强制转换为Serializable以放入Intent
				// The extras use the same keys, picdata and spotname, as the saved instance state.
				it.putExtra("picdata", piclist);
				it.putExtra("spotname", spotname);
				startActivity(it);
			}
		});
		return view;
	}
}
