package com.lanrivan.travelassisant.view;

import android.support.v4.app.FragmentActivity;

/**
 * 历史图片页面
 */
public class HistoryImageActivity extends FragmentActivity {
}
