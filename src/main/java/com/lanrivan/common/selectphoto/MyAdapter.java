/*
 * Binds a grid of image paths in which a "takephoto" entry at position 0 shows a camera tile
 * instead of a picture. Tapping that tile starts TakePhotoActivity with the objectType and
 * objectId extras. Tapping any other picture toggles its full path in mSelectedImage and shows or
 * hides a marker and colour filter. The hosting activity reads mSelectedImage directly when the
 * user confirms.
 */
package com.lanrivan.common.selectphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lanrivan.travelassisant.view.R;

import java.util.LinkedList;
import java.util.List;

public class MyAdapter extends CommonAdapter<String> {
	/**
	 * 用户选择的图片，存储为图片的完整路径
	 */
	public List<String> mSelectedImage = new LinkedList<String>();
	/**
	 * 图片所在文件夹路径，"all" 表示条目本身即为完整路径
	 */
	private String mDirPath;

	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
	private Activity activity;
	/**
	 * Kept so the click handlers can look up the entry at the cell's current position at click
	 * time, not the item captured when the cell was bound.
	 */
	private List<String> mDatas;
	private int mObjectId;
	private String mObjectType;

	public MyAdapter(Activity activity, List<String> mDatas, int itemLayoutId, String dirPath,int objectId,String objectType) {
		super(activity, mDatas, itemLayoutId);
		this.mDirPath = dirPath;
		this.activity = activity;
		this.mDatas = mDatas;
		mObjectId=objectId;
		mObjectType=objectType;
	}
	
	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public void convert(final ViewHolder helper, final String item) {
		// The camera tile is drawn only at position 0; an entry equal to "takephoto" at any other
		// position is handled as an image path.
		if(helper.getPosition()==0&&mDatas.get(helper.getPosition()).equals("takephoto"))
		{
			if(helper.getView(R.id.id_item_image)!=null)
			{
				helper.getView(R.id.id_frame).setVisibility(View.GONE);
				helper.getView(R.id.id_item_image).setVisibility(View.GONE);
				helper.getView(R.id.id_item_select).setVisibility(View.GONE);
				
				helper.getView(R.id.takePhoto).setVisibility(View.VISIBLE);
			}
		}else{
			helper.getView(R.id.id_frame).setVisibility(View.VISIBLE);
			helper.getView(R.id.id_item_image).setVisibility(View.VISIBLE);
			// The marker is hidden on every bind so a reused cell never keeps the previous item's
			// marker; the check at the end shows it again for selected paths.
			helper.getView(R.id.id_item_select).setVisibility(View.GONE);
			
			helper.getView(R.id.takePhoto).setVisibility(View.GONE);
			
			// "all" means the entry is already a full path; otherwise it is joined to the folder,
			// e.g. "/sdcard/DCIM" and "a.jpg" give "/sdcard/DCIM/a.jpg".
			if(mDirPath.equals("all"))
			{
				helper.setImageByUrl(R.id.id_item_image, item);
			}
			else
			{
				helper.setImageByUrl(R.id.id_item_image, mDirPath + "/" + item);
			}
		}
		
		final ImageView mImageView = helper.getView(R.id.id_item_image);
		final ImageView mSelect = helper.getView(R.id.id_item_select);
		final ImageView takePhoto=helper.getView(R.id.takePhoto);
		// Cleared for the same reason as the marker, so a reused cell starts untinted.
		mImageView.setColorFilter(null);
		
		takePhoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mDatas.get(helper.getPosition()).equals("takephoto"))
				{
					Log.i("aa", "拍照");
					Intent intentp =new Intent();
					intentp.putExtra("objectType",mObjectType);
					intentp.putExtra("objectId",mObjectId);
					intentp.setClass(activity, TakePhotoActivity.class);
					activity.startActivity(intentp);
				}
				
			}
		});
		
		//设置ImageView的点击事件
		mImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				if(mDatas.get(helper.getPosition()).equals("takephoto"))
				{
					Log.i("aa", "拍照");
					Intent intentp =new Intent();
					intentp.putExtra("objectType",mObjectType);
					intentp.putExtra("objectId",mObjectId);
					intentp.setClass(activity, TakePhotoActivity.class);
					activity.startActivity(intentp);
				}
				else{
				// 已经选择过该图片
				String path="";
				if(mDirPath.equals("all"))
				{
					path= item;
				}else{
					path=mDirPath + "/" + item;
				}
				// The first tap adds the path and the second removes it; the path is built exactly
				// as in the selection check below, so both agree on membership.
				if (mSelectedImage.contains(path)) {
					mSelectedImage.remove(path);
					mSelect.setVisibility(View.GONE);
					mImageView.setColorFilter(null);

					Log.i("aa", "取消选择图片的路径--》"+path);
				} else // 未选择该图片
				{
					Log.i("aa", "选择图片的路径--》"+path);
					mSelectedImage.add(path);
					mSelect.setVisibility(View.VISIBLE);
					mImageView.setColorFilter(Color.parseColor("#77000000"));
				}
			}
			}
		});

		/**
		 * 已经选择过的图片，显示出选择过的效果
		 */
		String path="";
		if(mDirPath.equals("all"))
		{
			path=item;
		}else{
		path = mDirPath + "/" +item;
		}
		// Restores the selected look when a selected image scrolls back into view.
		if (mSelectedImage.contains(path)) 
		{
			mSelect.setVisibility(View.VISIBLE);
			mImageView.setColorFilter(Color.parseColor("#77000000"));
		}

	}

}
