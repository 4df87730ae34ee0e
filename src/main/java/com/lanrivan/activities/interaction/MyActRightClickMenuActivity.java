/*
 * Shows a small popup menu for one activity in the joined or collected list, with the menu panel
 * placed at the x and y pixel position passed in the intent. The "from" extra picks the first
 * item's label and action: for JoinActFragment it cancels participation, and for
 * CollectActivityFragment it calls the want-go request. The second item opens sharing, and tapping
 * rela closes the menu. Server results are not shown here but posted as Map events on EventBus;
 * JoinActFragment listens for a cancelAct map to drop the row. The activity finishes right after
 * starting a request, so the callbacks only post events and touch no views.
 */
package com.lanrivan.activities.interaction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.activities.activity.part.server.CancelAct;
import com.lanrivan.activities.activity.server.SetWantGo;
import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.wxshare.ShareActivity;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyActRightClickMenuActivity extends BaseActivity {

    /**
     * Activity id from the intent, 0 when the extra is absent; it is sent to the server calls and
     * to the share screen.
     */
    private int objectId;
    private String from = "";
    private String detail;
    private String activityName;
    private long activityTime;
    private String activityAddr;

    private LinearLayout lin;
    private TextView ll_item1;
    private int position;
    /**
     * Status string from the intent; "0" blocks cancelling.
     */
    private String status;
    private String url = "";
    private String goUrl = "";
    /**
     * Ticket price. 0 labels the first item as a plain cancel and any other value as a refund, and
     * in both cases the same CancelAct call is made.
     */
    private float price = 0;

    /**
     * 当Activity被创建的时候调用，并且可以使用savedInstanceState来得到关于上一个实例的一些信息
     *
     * @param savedInstanceState A mapping from String values to various Parcelable types.记录了此Activity的实例的状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在这个方法中一般进行setContentView方法加载相应的Activity的布局，初始化变量等常量数据。
        setContentView(R.layout.activity_my_act_right_click_menu);
        hideActivityTitle();
        objectId = getIntent().getIntExtra("objectId", 0);
        detail = getIntent().getStringExtra("detail");
        position = getIntent().getIntExtra("position", 0);
        status = getIntent().getStringExtra("status");
        url = getIntent().getStringExtra("url");
        goUrl = getIntent().getStringExtra("goUrl");
        // The price arrives under the extra key "float" and defaults to 0.
        price = getIntent().getFloatExtra("float", 0);
        from = getIntent().getStringExtra("from");
        // Pixel position for the menu panel, applied once findView has located lin.
        int x = getIntent().getIntExtra("x", 0);
        int y = getIntent().getIntExtra("y", 0);

        activityName=getIntent().getStringExtra("activityName");
        activityTime=getIntent().getLongExtra("activityTime", 0);
        activityAddr=getIntent().getStringExtra("activityLoc");

        // findView must run before the position is set, because lin is assigned there; it also
        // needs from, already read from the intent, to choose the label.
        findView();
        initView();
        lin.setX(x);
        lin.setY(y);

    }


    /*
     *找控件
     */
    @Override
    public void findView() {
        lin = (LinearLayout) findViewById(R.id.lin);
        findViewById(R.id.rela).setOnClickListener(mOnClickListener);
        ll_item1 = (TextView) findViewById(R.id.ll_item1);
        ll_item1.setOnClickListener(mOnClickListener);
        findViewById(R.id.ll_item2).setOnClickListener(mOnClickListener);

        // The label depends on from and price; for any other from value the layout's own text
        // stays.
        if (from.equals("JoinActFragment")) {
            if (price == 0) {
                ll_item1.setText("取消");
            } else {
                ll_item1.setText("退票");
            }
        } else if (from.equals("CollectActivityFragment")) {
            ll_item1.setText("取消");
        }
    }


    /*
     * 初始化控件
     *
     */
    @Override
    public void initView() {

    }


    /*
     * 按钮监听
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Tapping rela closes the menu without any other action.
                case R.id.rela:
                    finish();
                    break;

                case R.id.ll_item2:
                    // Share opens ShareActivity and closes this menu in the same click.
                    share(detail);
                    finish();
                    break;
                case R.id.ll_item1:
                    if (from.equals("JoinActFragment")) {
                        if (status.equals("0")) { // status=0 已经结束的活动
                            Toast.makeText(getApplicationContext(), "活动已结束，不能取消", Toast.LENGTH_SHORT).show();
                        } else {
                            // 退订
                            if (price == 0) {
                                // On flag "Y" the callback posts action cancelAct with objectId
                                // and objectType "11". A null response or another flag posts
                                // nothing, and a missing flag throws into the empty catch.
                                new CancelAct().cancel(objectId, new CancelAct.CallBack() {
                                    @Override
                                    public void response(JSONObject response) {
                                        if (response != null) {
                                            Log1.i("取消活动结果", response.toString());
                                            try {
                                                if (response.getString("flag").equals("Y")) {
                                                    Map<String, Object> map = new HashMap<String, Object>();
                                                    map.put("action", "cancelAct");
                                                    map.put("objectId", objectId);
                                                    map.put("objectType", "11");
                                                    EventBus.getDefault().post(map);
                                                }
                                            } catch (Exception e) {

                                            }
                                        }
                                    }
                                });
                            } else {
                                // Same request and callback as the free case; the price only
                                // changes the label shown.
                                new CancelAct().cancel(objectId, new CancelAct.CallBack() {
                                    @Override
                                    public void response(JSONObject response) {
                                        if (response != null) {
                                            Log1.i("取消活动结果", response.toString());
                                            try {
                                                if (response.getString("flag").equals("Y")) {
                                                    Map<String, Object> map = new HashMap<String, Object>();
                                                    map.put("action", "cancelAct");
                                                    map.put("objectId", objectId);
                                                    map.put("objectType", "11");
                                                    EventBus.getDefault().post(map);
                                                }
                                            } catch (Exception e) {

                                            }
                                        }
                                    }
                                });
                            }
                        }
                    } else if (from.equals("CollectActivityFragment")) {
                        // Calls SetWantGo for object type "11"; its callback posts a map keyed by
                        // from rather than action, carrying the returned isLove.
                        new SetWantGo().setWantGo(objectId, "11", new SetWantGo.Callback() {
                            @Override
                            public void response(int isLove, int wishCount) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("from", "CollectActivityFragment");
                                map.put("objectId", objectId);
                                map.put("objectType", "11");
                                map.put("isLove", isLove);
                                EventBus.getDefault().post(map);

                            }
                        });
                    }
                    // The menu closes right away; the request callbacks above run later and only
                    // post EventBus maps, so they do not need this activity to stay open.
                    finish();
                    break;
            }
        }
    };

    /*
     * 跳转分享页面
     */
    private void share(String msgDetail) {
        // Builds the share intent from extras this menu received: url, goUrl, objectId and object
        // type "11", with the detail text after a fixed prefix.
        Intent intent = new Intent();
        intent.setClass(MyActRightClickMenuActivity.this, ShareActivity.class);
        intent.putExtra("goUrl", goUrl);
        intent.putExtra("url", url);
        intent.putExtra("objectId", objectId);
        intent.putExtra("objectType", "11");// 活动为11
        intent.putExtra("detail", "我在大智助手上参加了这个活动： " + msgDetail);
        startActivity(intent);
    }
}
