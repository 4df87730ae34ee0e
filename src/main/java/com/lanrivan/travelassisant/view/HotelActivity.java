package com.lanrivan.travelassisant.view;

import android.app.Activity;

/**
 * 酒店（标题见清单）
 */
public class HotelActivity extends Activity {
}
