/*
 * Runs a process-wide countdown that locks a button while it counts and restores it when the count
 * ends. getInstance hands out one shared timer, and setBtn must give it a button before start,
 * since each tick writes the remaining seconds to that button.
 */
package com.lanrivan.user.userinformation.configs;

import android.os.CountDownTimer;
import android.widget.Button;

import com.lanrivan.configs.Colors;

public class TimeCount extends CountDownTimer{
	private static TimeCount instance=null;
	private Button btn;
	private String name;
	
	public static TimeCount getInstance(){
		if(instance==null){
			instance=new TimeCount();
		}
		return instance;
	}
	/**
	 * Counts 180000 ms (three minutes) in 1000 ms ticks.
	 */
	public TimeCount(){super(180000, 1000);}
	@Override
	public void onFinish() {
		cancel();
		if(btn!=null){
			btn.setText("获取验证码");
			btn.setClickable(true);
			btn.setBackgroundColor(Colors.red);
		}
	}
	
	@Override
	public void onTick(long millisUntilFinished) {
		btn.setClickable(false);
		// Integer division gives whole seconds, e.g. 179400 ms left shows 179.
		btn.setText(millisUntilFinished/1000+"秒后重新获取");
		btn.setBackgroundColor(Colors.red_click);
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Button getBtn() {
		return btn;
	}
	public void setBtn(Button btn) {
		this.btn = btn;
	}
	

	
}
