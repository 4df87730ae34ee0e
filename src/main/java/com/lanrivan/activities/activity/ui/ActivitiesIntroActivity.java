/*
 * Shows one activity's introduction as HTML in a WebView. The id from the intent extra
 * "activityId" is passed to GetActIntroDetail, and the string its callback returns is loaded into
 * the WebView. The back key first steps back through the WebView's history, and only passes to the
 * base class when there is no page to go back to.
 */
package com.lanrivan.activities.activity.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrivan.activities.activity.server.GetActIntroDetail;
import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.configs.Colors;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;

public class ActivitiesIntroActivity extends BaseActivity {
    
    private WebView webview;
    private int activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part);
        setTitleBackgroundColor(Colors.red);
        setTitleLeftImage(R.drawable.icon38_return_2);
        setActivityTitle("活动详情");
        setActivityTitleColor(Colors.white);
        setContentView(R.layout.activity_activities_intro);
        // A missing extra gives 0, which is passed to the request unchanged.
        activityId = this.getIntent().getIntExtra("activityId", 0);
        new GetActIntroDetail().get(activityId, new GetActIntroDetail.CallBack() {
            
            @Override
            public void response(String str) {
                // initWebView uses the webview field, so this callback relies on findView having
                // already run.
                initWebView(str);
                
            }
        });
        findView();
        initView();
        
    }
    @Override
    public void findView() {
        webview = (WebView) findViewById(R.id.webview);
    }
    @Override
    public void initView() {

    }
//    返回键 监听

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onkeyDown = false;
        // Both conditions must hold. Any other key, or back with no history, goes to the base
        // class, which can close the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            onkeyDown = true;
        }else{
            onkeyDown = super.onKeyDown(keyCode, event);
        } 
        return onkeyDown;
    }

    /**
     * 初始化webview中的内容
     */
    private void initWebView(String str) {
        // The HTML string is loaded as UTF-8 text/html, with no base URL and no history URL.
        webview.loadDataWithBaseURL(null, str, "text/html", "utf-8",
                null);
        webview.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open in this same WebView, so they join its history and the back key can
                // return from them.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        
        webview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                    // Load progress is only logged; it drives no view.
                    Log1.i("newProgress", newProgress);
            }
        });
    }
 
}
