/*
 * Shows the comments for the item whose id arrives in the "id" intent extra and lets the user post
 * a new one. onCreate registers with EventBus, asks RemarkDirectSeed for the comments, and
 * onEventMainThread later fills the list from the List<CommentBean> it receives. A layout listener
 * on the rela container treats a height change of more than a third of the screen as the soft
 * keyboard opening or closing. On that change the comment panel moves between a half-screen top
 * margin and the full height. Tapping rela closes the activity.
 */
package com.lanrivan.activities.interaction;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.lanrivan.activities.activity.bean.CommentBean;
import com.lanrivan.activities.activity.ui.CommentActAdapter;
import com.lanrivan.activities.interaction.server.RemarkDirectSeed;
import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;

import de.greenrobot.event.EventBus;

import framework.view.PullToRefreshView;
import framework.view.PullToRefreshView.OnFooterRefreshListener;

import java.util.List;

public class DirectSeedCommentActivity extends BaseActivity implements OnLayoutChangeListener {
	private PullToRefreshView pullToRefreshView;
	private ListView listview;
	private int screenHeight = 0;// 屏幕高度
	/**
	 * Set in onCreate to screenHeight / 3, so a 1920-pixel screen gives 640; smaller bottom
	 * changes are not treated as the keyboard.
	 */
	private int keyHeight = 0; // 软件盘弹起后所占高度阀值
	/**
	 * Used both for the first comment request and for sending a new comment.
	 */
	private RemarkDirectSeed getData = new RemarkDirectSeed();
	private EditText comment_et;
	private CommentActAdapter adapter;
	/**
	 * Defaults to 0 when the intent carries no "id" extra.
	 */
	private int id;
	private RelativeLayout relative;
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.sumbit_tv:
				// Whitespace-only input trims to "" and is ignored; the field is cleared before
				// the send, so the text is not sent twice.
				String content = comment_et.getText().toString().trim();
				if (!content.equals("")) {
					comment_et.setText("");
					getData.remark(DirectSeedCommentActivity.this, id,content);
				}
				break;
			case R.id.rela:
				finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_direct_seed_comment);
		hideActivityTitle();
		// ADJUST_RESIZE makes the window shrink when the keyboard shows, which is what produces
		// the bottom changes onLayoutChange measures; STATE_HIDDEN keeps the keyboard down at
		// start.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		id = getIntent().getIntExtra("id", 0);
		EventBus.getDefault().register(this);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// screenHeight must be set before findView runs, because findView places the panel at
		// screenHeight / 2.
		screenHeight = metric.heightPixels;
		keyHeight = screenHeight / 3;
		findView();
		initView();
		getData.getData(id);
		InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		m.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void findView() {
		listview = (ListView) findViewById(R.id.listview);
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		// The footer handler only ends the refresh, so pulling up never loads more comments.
		pullToRefreshView.setIsUpLoad(false);
		pullToRefreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				pullToRefreshView.onFooterRefreshComplete();
			}
		});
		// 设置虚拟布局
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The panel starts in the lower half, e.g. topMargin 960 on a 1920-pixel screen.
		param.topMargin = screenHeight / 2;
		pullToRefreshView.setLayoutParams(param);
		relative = (RelativeLayout) findViewById(R.id.rela);
		relative.setOnClickListener(mOnClickListener);
		findViewById(R.id.sumbit_tv).setOnClickListener(mOnClickListener);
		comment_et = (EditText) findViewById(R.id.comment_et);
	}

	@Override
	public void initView() {
	}

	/**
	 * An empty list is ignored, so comments already shown stay. The adapter is created on the
	 * first non-empty list and refilled after that.
	 */
	public void onEventMainThread(List<CommentBean> list) {
		if (list.size() > 0) {
			if (adapter == null) {
				adapter = new CommentActAdapter(this,list);
				listview.setAdapter(adapter);
			} else {
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onResume() {
		// Attached on each resume, so keyboard detection works only while the activity is in the
		// foreground.
		relative.addOnLayoutChangeListener(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Zero bottoms are skipped, which excludes the first layout pass. A drop larger than
		// keyHeight means the keyboard opened; e.g. 1800 to 1000 is 800 > 640, so the panel fills
		// the screen.
		if (oldBottom != 0 && bottom != 0
				&& (oldBottom - bottom) > keyHeight) {
			Log1.i("开启软键盘", "");
			LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			param.topMargin = 0;
			pullToRefreshView.setLayoutParams(param);
		} else if (oldBottom != 0 && bottom != 0
				&&(bottom -oldBottom ) > keyHeight) {
			Log1.i("关闭软键盘", "");
			LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			param.topMargin = screenHeight / 2;
			pullToRefreshView.setLayoutParams(param);
		}
	}

}
