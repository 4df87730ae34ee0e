/*
 * Fills a photo grid from file names, each joined to mImgDirPath to form the image path, with an
 * optional camera tile in first place. CommonAdapter supplies the ViewHolder and calls convert for
 * each row.
 */
package com.lanrivan.user.userinformation.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.lanrivan.common.selectphoto.CommonAdapter;
import com.lanrivan.common.selectphoto.ViewHolder;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;

import java.util.List;

public class UploadPhotoAdapter extends CommonAdapter<String> {

	private String mImgDirPath;
	private Activity activity;

	public UploadPhotoAdapter(Activity act, List<String> mDatas, int itemLayoutId, String mImgDirPath) {
		super(act, mDatas, itemLayoutId);
		this.mImgDirPath = mImgDirPath;
		this.activity = act;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public void convert(final ViewHolder helper, final String item) {
		// Only position 0 holding the literal marker "takephoto" shows the camera tile; that
		// marker at any other position is treated as a file name.
		if(helper.getPosition()==0&&mDatas.get(helper.getPosition()).equals("takephoto")){
			helper.getView(R.id.takePhoto1).setVisibility(View.VISIBLE);
			helper.getView(R.id.pic).setVisibility(View.GONE);
		}else{
			helper.getView(R.id.takePhoto1).setVisibility(View.GONE);
			helper.getView(R.id.pic).setVisibility(View.VISIBLE);
			// For directory D and item "a.jpg" the loaded path is "D/a.jpg".
			helper.setImageByUrl(R.id.pic,mImgDirPath + "/" + item);
		}
		

		ImageView pic=(ImageView) helper.getView(R.id.pic);
		// Tapping a photo only logs its full path.
		pic.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			Log1.i("选择图片path",mImgDirPath + "/" + item);
			
			}
			
		});
		
	}
}
