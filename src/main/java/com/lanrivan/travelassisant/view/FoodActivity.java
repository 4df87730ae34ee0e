package com.lanrivan.travelassisant.view;

import android.app.Activity;

/**
 * 美食（标题见清单）
 */
public class FoodActivity extends Activity {
}
