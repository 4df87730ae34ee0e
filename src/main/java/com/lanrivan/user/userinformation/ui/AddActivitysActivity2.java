/*
 * Advanced settings for a MyAddActivity that arrives serialized under "myAddActivity", or a new
 * one if none is given. The join end time is chosen in a SelectTimeWindow dialog, which reports
 * back through handler with ADD_END_TIME. The other two rows open sub-screens for extra items and
 * prices, passing them the current object. Their results come back through onActivityResult and
 * are merged in by request code. The done button returns the whole object serialized under the
 * same key.
 */
package com.lanrivan.user.userinformation.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.bean.ActivityPrice;
import com.lanrivan.user.userinformation.bean.MyAddActivity;
import com.lanrivan.user.userinformation.bean.WriteOptionType;
import com.lanrivan.user.userinformation.bean.WriteTextType;

import framework.utils.DpiToPx;
import framework.utils.ObjectToBytes;
import framework.utils.SystemUtil;

import java.util.List;

public class AddActivitysActivity2 extends BaseActivity implements OnClickListener {

	/**
	 * Sent as bytes to every sub-screen and updated here from their results; this instance is what
	 * the done button returns.
	 */
	private MyAddActivity myAddActivity;
	
	private TextView tvJoinEndtime;
	private TextView tvOtherItem;
	private TextView tvPrice;
	
	/**
	 * ADD_END_TIME is a Handler message code; the other two are startActivityForResult request
	 * codes matched in onActivityResult.
	 */
	private static final int ADD_END_TIME = 101;
	private static final int ADD_ACTIVITY_PRICE = 102;
	private static final int ADD_ACTIVITY_OTHER = 103;
	
	/**
	 * Created on the activity's thread, so handleMessage runs on the UI thread and can set
	 * tvJoinEndtime directly.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADD_END_TIME:
				// msg.obj must hold a Long; a value of 0 still overwrites the stored end time but
				// leaves the label's text as it was.
				long endTimeLong = (Long)msg.obj;
				
				if (endTimeLong != 0) {
					String timeString = SystemUtil.formatDateTime(endTimeLong, 10);
					tvJoinEndtime.setText(timeString);
				}
				myAddActivity.setJoinEndTime(endTimeLong);
				break;
			default:
				break;
			}
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityTitle("高级设置");
		setContentView(R.layout.activity_add_activitys2);
		
		TextView rigthBut = new TextView(this);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rigthBut.setText("完成");
		rigthBut.setTextSize(DpiToPx.pxToDip(this, this.getResources()
				.getDimension(R.dimen.text_size_default)));
		rigthBut.setTextColor(this.getResources().getColor(
				R.color.tvColorWhite));
		setTitleRigth(rigthBut);
		
		// Without the extra, editing starts from an empty MyAddActivity, so getJoinEndTime and the
		// lists begin at their defaults.
		byte[] objByte = getIntent().getByteArrayExtra("myAddActivity");
		if(objByte != null){
			myAddActivity = (MyAddActivity)ObjectToBytes.bytesToObject(objByte);
		}else{
			myAddActivity = new MyAddActivity();
		}
		
		// findView binds the TextViews that initView and the handler write to, so it must run
		// first.
		findView();
		initView();
	}

	@Override
	public void onClickRightListener() {
		super.onClickRightListener();
		Intent intent = new Intent();
		intent.putExtra("myAddActivity", ObjectToBytes.objectToBytes(myAddActivity));
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void findView() {
		findViewById(R.id.ll_item1).setOnClickListener(this);
		findViewById(R.id.ll_item2).setOnClickListener(this);
		findViewById(R.id.ll_item3).setOnClickListener(this);
		
		tvJoinEndtime = (TextView)findViewById(R.id.tv_join_endtime);
		tvOtherItem = (TextView)findViewById(R.id.tv_other_item);
		tvPrice = (TextView)findViewById(R.id.tv_price);
	}

	@Override
	public void initView() {
		// Only a positive end time is shown, so a new activity keeps the layout's default label
		// text.
		if (myAddActivity.getJoinEndTime() > 0) {
			String timeString = SystemUtil.formatDateTime(myAddActivity.getJoinEndTime(), 10);
			tvJoinEndtime.setText(timeString);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_item1:
			// The dialog starts from the current end time and answers through handler with
			// ADD_END_TIME.
			SelectTimeWindow selectTimeWindow = new SelectTimeWindow(this, handler, myAddActivity.getJoinEndTime(), ADD_END_TIME);
			selectTimeWindow.setCanceledOnTouchOutside(true);
			selectTimeWindow.show();
			// allow the dialog window to take focus and show the soft keyboard
			selectTimeWindow.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			selectTimeWindow.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
			break;
		case R.id.ll_item2:
			// Each sub-screen gets the whole object and is expected to return its lists as
			// separate extras.
			Intent intent = new Intent(this, addActivityOtherActivity.class);
			intent.putExtra("myAddActivity", ObjectToBytes.objectToBytes(myAddActivity));
			startActivityForResult(intent, ADD_ACTIVITY_OTHER);
			break;
		case R.id.ll_item3:
			Intent intent1 = new Intent(this, addActivityPriceActivity.class);
			intent1.putExtra("myAddActivity", ObjectToBytes.objectToBytes(myAddActivity));
			startActivityForResult(intent1, ADD_ACTIVITY_PRICE);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK is ignored and leaves myAddActivity as it was.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case ADD_ACTIVITY_PRICE:
				byte[] byteArr = data.getByteArrayExtra("priceList");
				if (byteArr != null) {
					List<ActivityPrice> priceList = (List<ActivityPrice>)ObjectToBytes.bytesToObject(byteArr);
					// A null price list keeps the previous prices; an empty one clears them.
					if (priceList != null) {
						myAddActivity.setPriceList(priceList);
					}
				}
				break;

			case ADD_ACTIVITY_OTHER:
				byte[] byteQuestionArr = data.getByteArrayExtra("questionList");
				// The two lists are handled independently, so a result carrying only
				// "questionList" keeps the stored user terms.
				byte[] byteAreaArr = data.getByteArrayExtra("userTermList");
				
				if (byteQuestionArr != null) {
					List<WriteOptionType> questionList = (List<WriteOptionType>)ObjectToBytes.bytesToObject(byteQuestionArr);
					// As with prices, an empty question list replaces the stored one; only null is
					// ignored.
					if (questionList != null) {
						myAddActivity.setQuestionList(questionList);
					}
				}
				
				if (byteAreaArr != null) {
					// Same rule as the questions: only a missing or null list leaves the stored
					// one as it is.
					List<WriteTextType> userTermList = (List<WriteTextType>)ObjectToBytes.bytesToObject(byteAreaArr);
					if (userTermList != null) {
						myAddActivity.setUserTermList(userTermList);
					}
				}
				break;
			default:
				break;
			}
		}
	}
}
