package com.lanrivan.travelassisant.view;

import android.app.Activity;

/**
 * 选择行程（标题见清单）
 */
public class PlanSelectActivity extends Activity {
}
