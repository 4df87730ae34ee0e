package com.lanrivan.travelassisant.view;

import android.app.Activity;

/**
 * 购物（标题见清单）
 */
public class ShopActivity extends Activity {
}
