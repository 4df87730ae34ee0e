/*
 * Shows a dialog for picking a date plus an hour and minute, preset from the time passed in or
 * from now, and returns the result as epoch milliseconds through a Handler. initView seeds the
 * DatePicker and the two text fields, and the date listener keeps year, monthOfYear and dayOfMonth
 * current as the user changes the date. On submit those fields and the typed hour and minute are
 * joined into a string, parsed back to milliseconds and posted with the caller's code; the clear
 * button only empties the two text fields.
 */
package com.lanrivan.user.userinformation.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.lanrivan.travelassisant.bean.KeyValue;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.adapter.SelectText2Adapter;

import framework.utils.SystemUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 *
 *完善资料弹出窗口选择时间
 */
public class SelectTimeWindow extends AlertDialog implements View.OnClickListener {


	private DatePicker datePicker;
	private EditText etHour,etMin;
	/**
	 * Hold the picked date with a 1-based month, unlike Calendar and DatePicker, which count
	 * months from 0.
	 */
	private int year, monthOfYear, dayOfMonth;
	private Context context;
	/**
	 * Start time in milliseconds; zero or less means start from the current time.
	 */
	private long time;
	private Handler mHandler;
	private int what;
	private GridView gridView;
	private SelectText2Adapter mAdapter;
	private List<KeyValue> listData=new ArrayList<KeyValue>();
	// 输入法
	private InputMethodManager mInputMethodManager;

	public SelectTimeWindow(Context context, int theme) {
		super(context, theme);
		this.context=context;
	}

	public SelectTimeWindow(Context context, Handler mHandler,long time,int what) {
		super(context);
		this.context=context;
		this.mHandler=mHandler;
		this.what=what;
		this.time=time;
	}

	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		setContentView(R.layout.window_select_time);

		findView();
		initView();
	}
	/**
	 * 初始化界面
	 */
	private void initView() {
		Calendar calendar = Calendar.getInstance();
		// 设定默认时间
		if (time > 0) {
			calendar.setTime(new Date(time));
		} else {
			calendar.setTime(new Date());
		}
		year = calendar.get(Calendar.YEAR);
		monthOfYear = calendar.get(Calendar.MONTH);
		
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		int minute=calendar.get(Calendar.MINUTE);
		int hour=calendar.get(Calendar.HOUR_OF_DAY);
		// init takes the 0-based month as read from Calendar; the listener converts each change to
		// 1-based before storing it.
		datePicker.init(year, monthOfYear, dayOfMonth, new DatePicker.OnDateChangedListener() {
			
			@Override
			public void onDateChanged(DatePicker view, int year,
			                          int monthOfYear, int dayOfMonth) {
				SelectTimeWindow.this.year=year;
				SelectTimeWindow.this.monthOfYear=monthOfYear+1;
				SelectTimeWindow.this.dayOfMonth=dayOfMonth;
			}

		
		});
		// 保存的月份从1开始
		monthOfYear=monthOfYear+1;
		etHour.setText(""+hour);
		etMin.setText(""+minute);
	}

	private void findView() {

		datePicker = (DatePicker) findViewById(R.id.datePicker);
		etHour=(EditText)findViewById(R.id.et_hour);
		etMin=(EditText)findViewById(R.id.et_min);
		findViewById(R.id.tv_submint).setOnClickListener(this);
		findViewById(R.id.tv_clean).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_submint:

			
			String hourString=etHour.getText().toString();
			String minString=etMin.getText().toString();
			
			// Empty fields count as 0, so submitting with both empty gives midnight of the chosen
			// day.
			if(hourString.equals("")){
				hourString="0";
			}
			if(minString.equals("")){
				minString="0";
			}
			
			int hour=Integer.valueOf(hourString);
			int min=Integer.valueOf(minString);
			
			// Only hours 0 to 23 and minutes 0 to 59 pass; anything else shows a toast and keeps
			// the dialog open.
			if(hour<0||hour>23||min>59||min<0){
				Toast.makeText(context, "您设置的是无效时间，请重新设置...", Toast.LENGTH_LONG).show();
			}else{
				SimpleDateFormat sdf=  new SimpleDateFormat("yyyy-MM-dd HH:mm" );
				 
				StringBuffer buffer=new StringBuffer();
				// Numbers are appended without padding, so hour 9 and minute 5 give 9:5;
				// SimpleDateFormat's numeric fields still parse such text against the two-digit
				// pattern.
				buffer.append(year).append("-").append(monthOfYear).append("-").append(dayOfMonth).append(" ").append(hour).append(":").append(min);
				
				// Falls back to the current time if parsing throws.
				long millionSeconds=new Date().getTime();
				try {
					millionSeconds=sdf.parse(buffer.toString()).getTime();
				} catch (ParseException e) {
					e.printStackTrace();
				}//毫秒

				SystemUtil.formatDateTime(millionSeconds, 10);
				mHandler.obtainMessage(what, millionSeconds).sendToTarget();
				dismiss();
			}
			
			break;
		case R.id.tv_clean:
			etHour.setText("");
			etMin.setText("");
			break;

		default:
			break;
		}
	}

}
