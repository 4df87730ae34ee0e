package com.lanrivan.travelassisant.view;

import android.app.Activity;

/**
 * 旧版页面（分类、专题、点评、功能）的父类：子类自己请求无标题窗口并设置布局
 */
public class BaseActivity extends Activity {
}
