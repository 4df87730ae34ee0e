/*
 * Shows a travel-date screen with a close button and a NumberSeekBar styled in code. It also has
 * departure and destination rows that each open SelectDestiActivity. Each row puts a different
 * extra key into its intent, with the value 1 or 2, so the target screen can tell which row was
 * tapped.
 */
package com.lanrivan.travelassisant.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanrivan.travelassisant.tool.seekbar.NumberSeekBar;

public class DateActivity extends Activity implements View.OnClickListener{
	
	private ImageView delete;
	private LinearLayout from;
	private LinearLayout to;
	private NumberSeekBar pb2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar must be removed before setContentView, because Android rejects window
		// features requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_date);

		//设置背景颜色
		Drawable drawable = getResources().getDrawable(R.drawable.bkcolor);
		// The window background is replaced with a drawable, so the screen does not keep the
		// theme's default.
		getWindow().setBackgroundDrawable(drawable);
		
		//删除按钮
		delete = (ImageView) findViewById(R.id.activity_date_delete);
		delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
                  //进度条
		pb2 = (NumberSeekBar) findViewById(R.id.bar2);

		pb2.setTextSize(20);   //文字大小
		pb2.setTextColor(Color.WHITE);  //字体颜色
		pb2.setMyPadding(10, 10, 10, 10); //内边距
		pb2.setImagePadding(0,1);           //图片布局
		// A negative horizontal text padding pulls the seek bar's number label 5 units left of its
		// default place.
		pb2.setTextPadding(-5, 0);          //文本布局
		
		//加载布局
		initViews();
		//事件监听
		setListeners();
		
		
	}
	
	//加载布局
	private void initViews(){
		from = (LinearLayout)findViewById(R.id.activity_date_from_ll);
		to = (LinearLayout)findViewById(R.id.activity_date_to_ll);
	}
	
	//事件监听
	private void setListeners(){
		from.setOnClickListener(this);
		to.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the two rows are registered with this listener, so any other id falls through to
		// the default.
		switch (v.getId()) {
		case R.id.activity_date_from_ll: //点击出发地，跳转selectDesti页面
			Intent i1 = new Intent(this,SelectDestiActivity.class);
			i1.putExtra("出发地", 1);
			startActivity(i1);
			break;
		case R.id.activity_date_to_ll:   //点击目的地，跳转selectDesti页面
			Intent i2 = new Intent(this,SelectDestiActivity.class);
			i2.putExtra("目的地", 2);
			startActivity(i2);
			break;
		default:
			break;
		}
	}
	
}
