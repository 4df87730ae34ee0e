/*
 * Feeds the picture grid from a list of paths in which the entry "0" is drawn as a camera tile and
 * every other entry is loaded as an image. The list reference is kept, not copied, so changes made
 * here show up in the caller's list.
 */
package com.lanrivan.activities.interaction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanrivan.common.selectphoto.ImageLoader;
import com.lanrivan.travelassisant.view.R;

import java.util.List;

/**
 * @ClassName: ReleaseAdapter
 * @Description: 发布动态
 */
@SuppressLint("CutPasteId")
public class ReleaseAdapter extends BaseAdapter {
	private Context context;
	private List<String> mDatas;

	public ReleaseAdapter(Context context, List<String> mDatas) {
		this.context = context;
		this.mDatas = mDatas;
		// Caps the grid at nine entries by removing the last one, which is normally the "0" tile,
		// from the caller's list. Only one element is removed, so a list of 12 still leaves 11.
		if (this.mDatas.size() > 9) {
			this.mDatas.remove(this.mDatas.size() - 1);
		}

	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setList(List<String> list){
		// Swaps the reference without calling notifyDataSetChanged.
		mDatas = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.item_release2, null);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The tile is matched by the exact string "0"; everything else is treated as an image
		// path.
		if (mDatas.get(position).equals("0")) {
			holder.pic.setImageResource(R.drawable.fabuhuodongye_camera2);
		} else {
			ImageLoader imageLoader = ImageLoader.getInstance(3, ImageLoader.Type.LIFO);

			imageLoader.loadImage(mDatas.get(position), holder.pic);
		}
		return convertView;
	}


	class ViewHolder {
		ImageView pic;
	}
	
	/**
	 * 设置数据
	 */
    public void setData(List<String> listData) {
        
        // A null list is ignored and the old data kept. Otherwise the same nine-entry trim applies
        // before the grid refreshes.
        if (null != listData) {
            mDatas = listData;
            if (mDatas.size() > 9) {
            	mDatas.remove(mDatas.size() - 1);
			}
            notifyDataSetChanged();
        }
    }


}
