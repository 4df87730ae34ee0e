/*
 * A countdown button. A click runs the caller's listener, disables the button and ticks down to an
 * end time on the elapsed-realtime clock, then re-enables the button at zero. The disabled state
 * also serves as the running flag. onDestroy saves a running end time into a map owned by the
 * caller, and onCreate takes it back out, so a screen rebuilt mid-count resumes where it stood.
 * The map has to outlive the screen for this to work.
 */
package framework.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.Map;

/**
 * 获取验证码按钮：点击后不可用并倒计时，结束后恢复；界面关闭时结束时间存到map里，再打开时接着计时
 */
public class TimeButton extends Button implements View.OnClickListener {
	private static final String END = "end";
	/**
	 * The default length is 60 s. end is the elapsed-realtime millisecond at which the count
	 * reaches zero.
	 */
	private long length = 60 * 1000, end;
	private String textBefore = "", textAfter = "";
	private OnClickListener mOnClickListener;
	private Handler handler = new Handler();
	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			long left = end - SystemClock.elapsedRealtime();
			if (left <= 0) {
				setEnabled(true);
				setText(textBefore);
				return;
			}
			// Shows whole seconds rounded up, then waits until the next second boundary. With 2500
			// ms left it shows 3 and waits 500; with 2000 left it shows 2 and waits 1000. The
			// −1/+1 makes an exact boundary wait 1000 instead of 0.
			setText((left + 999) / 1000 + textAfter);
			handler.postDelayed(this, (left - 1) % 1000 + 1);
		}
	};

	public TimeButton(Context context) {
		this(context, null);
	}

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The button listens to itself through super, while the override below stores the caller's
		// listener, so both run on each click.
		super.setOnClickListener(this);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		mOnClickListener = l;
	}

	@Override
	public void onClick(View v) {
		if (mOnClickListener != null) {
			mOnClickListener.onClick(v);
		}
		start(SystemClock.elapsedRealtime() + length);
	}

	private void start(long end) {
		this.end = end;
		setEnabled(false);
		// Clearing any pending tick first keeps a restart from running two tick loops.
		handler.removeCallbacks(tick);
		handler.post(tick);
	}

	public TimeButton setTextBefore(String text) {
		textBefore = text;
		if (isEnabled()) {
			setText(text);
		}
		return this;
	}

	public TimeButton setTextAfter(String text) {
		textAfter = text;
		return this;
	}

	/**
	 * @param length 倒计时毫秒数
	 */
	public TimeButton setLength(long length) {
		this.length = length;
		return this;
	}

	/**
	 * 接着上次没走完的倒计时
	 */
	public void onCreate(Bundle savedInstanceState, Map<String, Long> map) {
		Long end = map.remove(END);
		// elapsedRealtime keeps counting across screen rebuilds. A stored end still in the future
		// resumes the count, and one already passed is dropped.
		if (end != null && end > SystemClock.elapsedRealtime()) {
			start(end);
		}
	}

	public void onDestroy(Map<String, Long> map) {
		handler.removeCallbacks(tick);
		if (!isEnabled()) {
			map.put(END, end);
		}
	}
}
