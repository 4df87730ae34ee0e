/*
 * Pager page that shows one picture full size through ImageLoader. The path comes from the bean
 * set by setGuideItemimage, or from the path kept in saved state once the fragment has been
 * recreated without its bean.
 */
package com.lanrivan.activities.activity.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrivan.activities.activity.bean.PictureBean;
import com.lanrivan.travelassisant.view.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HistoryScanImageFragment extends Fragment{
	  private View view;
		private ImageView imageView;
		private PictureBean pictures ;
		private String originalPath;
		private static final String KEY_ORIGINAL_PATH = "originalPath";
	    
		
		public HistoryScanImageFragment() {
			super();
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The bundle is only non-null when the system restores the fragment; a fresh instance
			// relies on the bean instead.
			if (savedInstanceState != null) {
				originalPath = savedInstanceState.getString(KEY_ORIGINAL_PATH);
			}
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			// Saves the bean's path when a bean is set and otherwise the restored path. The bean
			// itself is not saved, so this keeps the path alive across repeated recreation.
			outState.putString(KEY_ORIGINAL_PATH, pictures != null ? pictures.getOriginalPath() : originalPath);
		}

		/**
		 * Must be called before the view is created, since onCreateView reads the original path
		 * from this bean, or from the saved state when the fragment is restored.
		 */
		public void setGuideItemimage(PictureBean pictures) {
			this.pictures = pictures;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.fragment_guide_item, container, false);
			imageView = (ImageView) view.findViewById(R.id.imageVieItemId);
			// Same fallback as onSaveInstanceState: the bean wins, and the restored path is used
			// only when no bean was set.
			String picPath = pictures != null ? pictures.getOriginalPath() : originalPath;
			ImageLoader.getInstance().displayImage(picPath, imageView);
			
			
			return view;
		}
}
