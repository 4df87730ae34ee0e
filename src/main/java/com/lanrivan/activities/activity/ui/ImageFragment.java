/*
 * Thumbnail page that shows one image through xUtils BitmapUtils at 80% opacity and, when tapped,
 * opens ImageActivity with the whole picture list and the spot name. The list and name come from
 * the two-argument constructor and the image path from setGuideItemimage. All three are saved to
 * and restored from saved state, so a recreated fragment keeps them.
 */
package com.lanrivan.activities.activity.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrivan.activities.activity.bean.PictureBean;
import com.lanrivan.travelassisant.view.R;
import com.lidroid.xutils.BitmapUtils;

import java.io.Serializable;
import java.util.List;

/**
 * When the fragment is recreated, the framework uses the empty constructor, so onCreate restores
 * the fields the two-argument constructor would have set.
 */
@SuppressLint("ValidFragment")
public class ImageFragment extends Fragment {
	private List<PictureBean> pictureList;
	private String imagepic;
	private String spotname;

	public ImageFragment() {
	}

	public ImageFragment(List<PictureBean> pictureList, String spotname) {
		this.pictureList = pictureList;
		this.spotname = spotname;
	}

	// 提供一个对外接口
	public void setGuideItemimage(String imagepic) {
		this.imagepic = imagepic;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Runs only on recreation; the keys match those written in onSaveInstanceState.
			pictureList = (List<PictureBean>) savedInstanceState.getSerializable("picdata");
			imagepic = savedInstanceState.getString("imagepic");
			spotname = savedInstanceState.getString("spotname");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The list is cast to Serializable, so it must be a serializable List implementation such
		// as ArrayList.
		outState.putSerializable("picdata", (Serializable) pictureList);
		outState.putString("imagepic", imagepic);
		outState.putString("spotname", spotname);
	}

	// 进去的时候走此方法
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.content_image, container, false);
		// 找到你fragment上的控件
		ImageView imageView = (ImageView) view.findViewById(R.id.imageVieItemId);
		// A new BitmapUtils is made for each view, and display loads imagepic into the ImageView.
		BitmapUtils bu = new BitmapUtils(getActivity());
		bu.display(imageView, imagepic);
		imageView.setAlpha(0.8f);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// No position extra is sent, so ImageActivity opens on its first picture whichever
				// thumbnail was tapped.
				Intent it=new Intent(getActivity(),ImageActivity.class);
				Serializable piclist =(Serializable) pictureList;
				it.putExtra("picdata", piclist);
				it.putExtra("spotname", spotname);
				startActivity(it);
				
				
			}
		});
		return view;
	}

}
