/*
 * Gives subclasses a shared page frame. onCreate installs a base layout with a title bar, a
 * content frame and a swipe-to-finish container, adds the page to AppManager, warns when no
 * network is available, and applies default title colours and a back icon. Subclasses then call
 * the overridden setContentView, which inflates their layout into the content frame instead of
 * replacing the frame, and they customise the bar through the setters. One listener handles taps
 * on both title areas and either finishes the page or calls the overridable hooks. note()
 * schedules a delayed check that closes a progress dialog if it is still showing.
 */
package com.lanrivan.common.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.common.view.ShowDialogTool;
import com.lanrivan.travelassisant.view.R;

import framework.utils.AppManager;
import framework.utils.SystemUtil;
import framework.view.SildingFinishLayout;

/**
 * @Description:公共页面
 * 
 */
public abstract class BaseActivity extends FragmentActivity {

	/**
	 * 导航栏控件
	 */
	private TextView tvTitleContent;
	/**
	 * Title bar containers are looked up in onCreate, so every setter below depends on onCreate
	 * having run first.
	 */
	private RelativeLayout rlTitleLeft;
	private RelativeLayout rlTitleRight;
	private RelativeLayout rlTitle;
	private RelativeLayout rl_titleMiddle;

	/**
	 * 内容
	 */
	private FrameLayout flContent;
	private View contentView;
	/**
	 * False by default, and then a tap on the left area finishes the page; when true, the tap
	 * calls onClickLeftListener instead.
	 */
	private boolean titleLeftClick;

	// 手势right
	private SildingFinishLayout mSildingFinishLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before the first setContentView call, because window features cannot be
		// requested once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 调用系统提供的setContentView方法而不是子类已经复写的setContentView方法
		super.setContentView(R.layout.activity_base);
		AppManager.getAppManager().addActivity(this);
		// 导航栏
		rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
		rlTitleLeft = (RelativeLayout) findViewById(R.id.rl_titleLeft);
		rlTitleRight = (RelativeLayout) findViewById(R.id.rl_titleRight);
		rl_titleMiddle = (RelativeLayout) findViewById(R.id.rl_titleMiddle);
		tvTitleContent = (TextView) findViewById(R.id.tv_titleContent);
		flContent = (FrameLayout) findViewById(R.id.fl_content);

		// Both areas share mOnClickListener, which tells them apart by view id.
		rlTitleLeft.setOnClickListener(mOnClickListener);
		rlTitleRight.setOnClickListener(mOnClickListener);
		LinearLayout layout = (LinearLayout) findViewById(R.id.linear);
		//手势返回的跳转
	

		mSildingFinishLayout = (SildingFinishLayout) findViewById(R.id.activity_layout);
		// When the sliding layout reports a completed swipe, the page closes, the same result as
		// the default left tap.
		mSildingFinishLayout
				.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {

					@Override
					public void onSildingFinish() {
					
						finish();
					}
				});
		
		// This only warns; page creation goes on without a network.
		boolean isNet=SystemUtil.isNetworkAvailable(this);
		if (!isNet) {
			Toast.makeText(getApplicationContext(), "当前网络不可用，请检查网络连接", Toast.LENGTH_LONG).show();
			
		}
		// These defaults run before any subclass code. setTitleLeftImage adds views without
		// clearing the area, so each later call puts another image next to this icon.
		this.setActivityTitleColor(getResources().getColor(R.color.tvColorWhite));
		this.setTitleBackgroundColor(getResources().getColor(R.color.tvColorRed));
		this.setTitleLeftImage(R.drawable.icon38_return_2);

	}
	/**
	 * The message code that handlerNoData reacts to; all other codes are ignored.
	 */
	private final int NODATA=1;
	// 超时后若加载框仍在显示则关闭并提示
	private Handler handlerNoData=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what)
			{
			case NODATA:
				// The check runs only if the dialog is still up when the delay ends; if loading
				// closed it first, the message has no effect.
				Boolean isShow=ShowDialogTool.isShowing();
					
				if (isShow) 
				{
					ShowDialogTool.closeProgressDialog(BaseActivity.this);
					Toast.makeText(BaseActivity.this.getApplicationContext(), "网络不给力，稍后再试", Toast.LENGTH_SHORT
							).show();
				
				}
				break;
			}
		};
	};
	/**
	 * Sleeps for time milliseconds on a new thread, then posts NODATA to handlerNoData. That
	 * handler was created together with the activity on the main thread, so the dialog check runs
	 * there. For example, note(10000) checks the dialog ten seconds later.
	 */
	public void note(final int time)
	{
		new Thread()
		{
			public void run() 
			{
				try {
					Thread.sleep(time);
					handlerNoData.sendEmptyMessage(NODATA);
				} catch (Exception e) {
				}
			};
		}.start();
	}

	
	/*
	 * 设置点击左侧按钮时是否调用onClickLeftListener而不是关闭页面
	 */
	public void setTitleLeftClick(boolean bool) {
		this.titleLeftClick = bool;
	}

	/**
	 * Passes the view through to the sliding layout, which uses it for swipe-back touches.
	 */
	public void setTouchView(View view) {
		mSildingFinishLayout.setTouchView(view);
	}

	/*
	 * 隐藏标题栏
	 */
	public void hideActivityTitle() {
		rlTitle.setVisibility(View.GONE);
	}

	/*
	 * 设置标题栏
	 */
	public void setActivityTitle(String title) {
		tvTitleContent.setText(title);
	}

	/*
	 * 设置标题文字颜色
	 */
	public void setActivityTitleColor(int color) {
		tvTitleContent.setTextColor(color);
	}

	/*
	 * 子类实现该方法
	 */
	public abstract void findView();

	public abstract void initView();

	/*
	 * 设置内容
	 */
	@Override
	public void setContentView(int resId) {
		
		// The layout is inflated with no parent, so its root layout attributes are not applied. A
		// second call adds another child to flContent on top of the first instead of replacing it.
		contentView = LayoutInflater.from(this).inflate(resId, null);
		flContent.addView(contentView);
	}

	@Override
	public void setContentView(View view) {
		flContent.addView(view);
	}

	/**
	 * 设置标题栏左侧布局（自己的布局）
	 * 
	 * @param view
	 */
	public void setTitleLeft(View view) {
		rlTitleLeft.addView(view);
	}
	
	/**
	 * 设置标题栏中间布局（自己的布局）
	 * 
	 * @param view
	 */
	public void setTitleMiddle(View view) {
		rl_titleMiddle.addView(view);
	}
	
	public void setTitleMiddle(View view, RelativeLayout.LayoutParams layoutParams) {
		rl_titleMiddle.addView(view, layoutParams);
	}

	/**
	 * 设置标题栏左侧图片,伴有点击事件
	 * 
	 * @param resId
	 *            参数为图片的ID
	 */
	public void setTitleLeftImage(int resId) {
		// Each call creates a new ImageView and appends it to the left area.
		ImageView imageView = new ImageView(this);
		RelativeLayout.LayoutParams params;
			params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		imageView.setImageResource(resId);
		rlTitleLeft.addView(imageView, params);
	
	}

	
	/**
	 * 设置标题栏右侧布局
	 * 
	 * @param view
	 */
	public void setTitleRigth(View view) {
		rlTitleRight.addView(view);

	}

	/*
	 * 隐藏标题栏右边按钮
	 */
	public void hideTitleRigth() {
		rlTitleRight.setVisibility(View.GONE);
	}

	/**
	 * 设置标题栏右侧图片
	 * 
	 * @param resId
	 *            参数为图片的ID
	 */
	public void setTitleRigthImage(int resId) {
		ImageView imageView = new ImageView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		imageView.setImageResource(resId);

		rlTitleRight.addView(imageView, params);
	}

	/**
	 * 设置标题背景色
	 * 
	 * @param color
	 *            参数为颜色值
	 */
	public void setTitleBackgroundColor(int color) {
		rlTitle.setBackgroundColor(color);

	}

	/**
	 * 监听事件 用户点击标题栏右侧按钮时触发该事件，需要使用的人需要子类实现该方法
	 */
	public void onClickRightListener() {

	}

	/**
	 * 监听事件 用户点击标题栏左侧按钮时触发该事件，需要使用的人需要子类实现该方法
	 */
	public void onClickLeftListener() {

	}

	// 监听
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 左边
			case R.id.rl_titleLeft:
				// The result depends on setTitleLeftClick; by default the page just finishes.
				if (titleLeftClick) {
					onClickLeftListener();
				} else {
					finish();
				}
				break;
			// 右边
			case R.id.rl_titleRight:
				onClickRightListener();
				break;
			}
		}
	};

	/*
	 * 点击屏幕 隐藏软键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean falg = true;
		// onTouchEvent only receives touches that no child view consumed. If a view has focus, the
		// keyboard is hidden and the hide result is returned as the handled flag; otherwise the
		// default handling decides.
		if (this.getCurrentFocus() != null) {
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			falg = mInputMethodManager.hideSoftInputFromWindow(this
					.getCurrentFocus().getWindowToken(), 0);
		} else {
			falg = super.onTouchEvent(event);
		}

		return falg;
	}



}
