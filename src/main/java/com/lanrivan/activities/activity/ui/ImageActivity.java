/*
 * Full-screen pager over a picture list passed in the launching intent, with one
 * HistoryScanImageFragment per picture. onCreate installs slide-to-close on the root layout, reads
 * the list and an optional start position, attaches GuideAdapter, and jumps to that position when
 * one is given. The page listener shows the one-based page number, while GuideAdapter.getCount
 * posts the total through handler1, which sets the count label. A drag that ends idle without
 * settling onto a page also closes the activity.
 */
package com.lanrivan.activities.activity.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.TextView;

import com.lanrivan.activities.activity.bean.PictureBean;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.view.R;

import framework.view.SildingFinishLayout;

import java.util.List;

public class ImageActivity extends FragmentActivity {
	private ViewPager image_viewPager;
	private List<PictureBean> picdata;
	private int position;
	private String count;
	private TextView image_number;
	private TextView tvTouristCount;

	/**
	 * The message code that getCount posts for the total count.
	 */
	private static final int TOURIST_COUNT = 1;
	
	 /**
	  * Created on the main thread, so messages posted from getCount are handled there and can
	  * update the labels.
	  */
	 private Handler handler1 = new Handler(){
         public void handleMessage(Message msg) {
                 switch(msg.what){
                         case 0:
                                 //显示当前张数
                                 String image_count = msg.obj.toString();
                                 System.out.println(image_count);
 
                                 int i = 1;
                                 for (; i < image_count.length()|| i < image_count.length(); i++) { 
                                         image_number.setText(i);
                                 }
                                 
 
                                 break;
                         // msg.obj holds the Integer from getCount, and its text form becomes the
                         // total, so 5 pictures show "5".
                         case TOURIST_COUNT:
                                 //主要实现对总张数的统计，显示文字
                                 count = msg.obj.toString();
                                 tvTouristCount.setText(count);
                                 break;
                 }
         
         }
 };
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image);
		MyApplication.getInstance().addActivity(this);
		// 添加滑动关闭
        SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) findViewById(R.id.activity_image_rel);
        mSildingFinishLayout.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
            @Override
            public void onSildingFinish() {
                ImageActivity.this.finish();
            }
        });
        mSildingFinishLayout.setTouchView(mSildingFinishLayout);
        image_number = (TextView) this.findViewById(R.id.activity_image_number);
      //引用TextView（总文字）
      		tvTouristCount = (TextView) findViewById(R.id.activity_image_count);
		initDatas();
		image_viewPager = (ViewPager) findViewById(R.id.image_viewPager);
		GuideAdapter adapter = new GuideAdapter(getSupportFragmentManager());
		image_viewPager.setAdapter(adapter);
		//监听滑动到哪一页
		image_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			// isFirst marks a drag not yet followed by settling; misScrolled and isUp record that
			// a settle happened.
			private boolean misScrolled = false;
			private boolean isFirst = true;
		    private boolean isUp = true;
			
			
			@Override
			public void onPageSelected(int position) {
				// Page indexes are zero-based, so page 0 shows "1".
				int m=position+1;
				 image_number.setText(m+"");
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				 switch (state) {
		            case ViewPager.SCROLL_STATE_IDLE:
		            	// An idle state straight after dragging, with no settling in between,
		            	// closes the activity. The flag also starts true, so the first idle event
		            	// ever received closes it too.
		            	if (isFirst) {
							ImageActivity.this.finish();
							isFirst = false;
							break;
						}
		            	
		                // After a settle, the next idle clears misScrolled and isUp, and the
		                // activity stays open.
		                if (misScrolled) {
		                    if (isUp)
		                    {
		        		       isUp = false;
		        		       misScrolled = false;
		        		       break;
		        		    } else {
		        		    	isUp = true;
		        		    	ImageActivity.this.finish();
		        		    }
		                }
		    			
		                break;
		            case ViewPager.SCROLL_STATE_DRAGGING:
		        		isFirst = true;
		                break;
		            case ViewPager.SCROLL_STATE_SETTLING:
		            	misScrolled = true;
		                isUp = true;
		                isFirst = false;
		                break;
		            default:
		                break;
		        }
			}
			
		});
		
		// -1 is the default when the intent carries no position; in that case the pager stays on
		// its first page.
		if(position != -1){
			image_viewPager.setCurrentItem(position);
		}
		
		
		
		
		
	}

	@SuppressWarnings("unchecked")
	private void initDatas() {
		// getCount and getItem read this list directly, so the intent must carry it under
		// "picdata".
		picdata = (List<PictureBean>) getIntent().getSerializableExtra("picdata");
		position = getIntent().getIntExtra("position", -1);
	}

	@SuppressWarnings("deprecation")
	class GuideAdapter extends FragmentPagerAdapter{

		public GuideAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// ViewPager can call getCount many times. Each call posts a fresh TOURIST_COUNT
			// message, which rewrites the same total.
			int count = picdata.size();
			//总数
			Message msg = Message.obtain();
			msg.what = TOURIST_COUNT;
			msg.obj=count;
			handler1.sendMessage(msg);
			return count;
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls getItem only when it holds no fragment for that position
			// yet; each new page gets the bean at its index.
			HistoryScanImageFragment frg=new HistoryScanImageFragment();
	        frg.setGuideItemimage(picdata.get(position));
			return  frg;
		}
		
	}
}
