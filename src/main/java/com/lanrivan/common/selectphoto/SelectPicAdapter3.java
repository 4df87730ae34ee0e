/*
 * Binds an image grid in which a "takephoto" entry at position 0 shows a camera view and hides the
 * picture. Every other entry loads the picture from its own path or, unless the folder is "all",
 * from the folder path plus "/" plus the entry.
 */
package com.lanrivan.common.selectphoto;

import android.app.Activity;
import android.view.View;

import com.lanrivan.travelassisant.view.R;

import java.util.List;

public class SelectPicAdapter3 extends CommonAdapter<String>
{
	private String mImgDirPath;
	private Activity activity;

	public SelectPicAdapter3(Activity activity, List<String> list, int itemLayoutId, String mImgDirPath)
	{
		super(activity, list, itemLayoutId);
		this.mImgDirPath = mImgDirPath;
		this.activity=activity;
	}
	
	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public void convert(final ViewHolder helper, String item)
	{
		// The camera view appears only at position 0; the same entry anywhere else is loaded as an
		// image.
		if(helper.getPosition()==0&&mDatas.get(helper.getPosition()).equals("takephoto"))
		{
			helper.getView(R.id.takePhoto1).setVisibility(View.VISIBLE);
			helper.getView(R.id.pic).setVisibility(View.GONE);
		}else{
			helper.getView(R.id.takePhoto1).setVisibility(View.GONE);
			helper.getView(R.id.pic).setVisibility(View.VISIBLE);
			if(mImgDirPath.equals("all"))
			{
				helper.setImageByUrl(R.id.pic, item);
			}
			else
			{
				helper.setImageByUrl(R.id.pic, mImgDirPath + "/" + item);
			}
		}
		
		
	}

}
