/*
 * Sets up a card-style page frame. onCreate installs its own layout with a title bar, a page-index
 * label, a content frame and a swipe-to-finish container, adds the page to AppManager and puts a
 * back icon in the left area. Subclasses fill the frame through the overridden setContentView and
 * adjust the bar with the setters. Here the image setters clear their area before adding, so
 * repeated calls replace the image instead of stacking it. A left tap always finishes the page,
 * and a right tap calls the overridable onClickRightListener.
 */
package com.lanrivan.common.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrivan.travelassisant.view.R;

import framework.utils.AppManager;
import framework.view.SildingFinishLayout;

/**
 * @Description:卡片Activity页面
 * 
 */
@SuppressLint("ResourceAsColor")
public abstract class BaseChatCardActivity extends FragmentActivity {
	/**
	 * 导航栏控件
	 */
	private TextView tvTitleContent;
	private RelativeLayout rlTitleLeft;
	private RelativeLayout rlTitleRight;
	private RelativeLayout rlTitle;
	/**
	 * Stays at its layout state until setPageIndexView sets text and makes it visible.
	 */
	private TextView tvPageIndex;

	/**
	 * 内容
	 */
	private FrameLayout flContent;
	private View contentView;
	private LinearLayout lin;
	private SildingFinishLayout mSildingFinishLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setting content, because window features cannot be requested
		// afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 调用系统提供的setContentView方法而不是子类已经复写的setContentView方法
		super.setContentView(R.layout.activity_base_chat_card);
		AppManager.getAppManager().addActivity(this);
		// 导航栏
		rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
		rlTitleLeft = (RelativeLayout) findViewById(R.id.rl_titleLeft);
		rlTitleRight = (RelativeLayout) findViewById(R.id.rl_titleRight);
		tvTitleContent = (TextView) findViewById(R.id.tv_titleContent);
		flContent = (FrameLayout) findViewById(R.id.fl_content);

		tvPageIndex = (TextView) findViewById(R.id.tv_pageIndex);
		// 监听
		rlTitleLeft.setOnClickListener(mOnClickListener);
		rlTitleRight.setOnClickListener(mOnClickListener);
		// Installs the default back icon. A later call from a subclass replaces it, because
		// setTitleLeftImage first removes all views in the area.
		this.setTitleLeftImage(R.drawable.icon38_return_1);

		lin = (LinearLayout) findViewById(R.id.lin);
		// 手势返回的跳转

		mSildingFinishLayout = (SildingFinishLayout) findViewById(R.id.myRelativeLayout);
		mSildingFinishLayout
				.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {

					@Override
					public void onSildingFinish() {
						finish();
					}
				});

		// lin is the sliding layout's touch view from the start; setTouchView hands it a different
		// view later.
		mSildingFinishLayout.setTouchView(lin);

	}

	public void setTouchView(View view) {
		mSildingFinishLayout.setTouchView(view);
	}

	/**
	 * Swaps the sliding container's background for a transparent colour resource.
	 */
	public void hideBackground() {
		// 透明背景
		mSildingFinishLayout.setBackgroundResource(R.color.transparent);
	}

	/*
	 * 隐藏标题栏
	 */
	public void hideActivityTitle() {
		rlTitle.setVisibility(View.GONE);
	}

	/**
	 * 隐藏传入的导航栏
	 * 
	 * @param title
	 */
	public void setRlTitle(RelativeLayout title) {
		// Hides the layout passed in, not this page's own title bar; hideActivityTitle handles
		// that.
		title.setVisibility(View.GONE);
	}

	/*
	 * 设置页码
	 */
	public void setPageIndexView(String string) {
		// Setting the text also makes the label visible, so one call shows the page index.
		tvPageIndex.setText(string);
		tvPageIndex.setVisibility(View.VISIBLE);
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
	public void setActivityTitleTextColor(int color) {
		tvTitleContent.setTextColor(color);
	}

	public void setActivityTitleTextSize(float size) {
		tvTitleContent.setTextSize(size);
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
		// The layout is inflated with no parent and added to flContent with the frame's default
		// parameters; each call adds one more child.
		contentView = LayoutInflater.from(this).inflate(resId, null);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		flContent.addView(contentView);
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
	 * 设置标题栏左侧图片
	 * 
	 * @param resId
	 *            参数为图片的ID
	 */
	public void setTitleLeftImage(int resId) {
		ImageView imageView = new ImageView(this);
		RelativeLayout.LayoutParams params;
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		imageView.setImageResource(resId);
		// Clearing the area first means the default icon from onCreate is replaced, not joined.
		rlTitleLeft.removeAllViews();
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
		// As on the left side, the area is emptied before the new image is added.
		rlTitleRight.removeAllViews();
		rlTitleRight.addView(imageView, params);
	}

	/**
	 * 设置标题背景色
	 * 
	 * @param resId
	 *            参数为颜色值ID
	 */
	public void setTitleBackgroundColor(int resId) {
		// Takes a colour resource id, not a packed colour value as the plain base page's setter
		// does.
		rlTitle.setBackgroundResource(resId);

	}

	/**
	 * 监听事件 用户点击标题栏右侧按钮时触发该事件，需要使用的人需要子类实现该方法
	 */
	public void onClickRightListener() {

	}

	// 监听
	View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 左边
			case R.id.rl_titleLeft:
				// Unlike the plain base page, there is no switch here; the left area always closes
				// the page.
				finish();
				break;
			// 右边
			case R.id.rl_titleRight:
				onClickRightListener();
				break;
			}
		}
	};

}
