/*
 * Lists an activity's ticket prices so the user can pick some and request a cancellation. onCreate
 * reads the activity details from the Intent and shows a progress dialog. initView then fetches
 * the prices, and its callback closes the dialog and builds ReturnPriceActivityAdapter. The
 * activity and the adapter share selectList: the adapter adds and removes price ids, and the
 * return button reads it. A successful cancellation is announced as a map posted on EventBus.
 */
package com.lanrivan.activities.interaction;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lanrivan.activities.activity.part.server.CancelAct;
import com.lanrivan.activities.activity.price.bean.ServerPriceBean;
import com.lanrivan.activities.activity.price.server.GetPriceData;
import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.common.view.ShowDialogTool;
import com.lanrivan.configs.Colors;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 退票活动
 */
public class ReturnPriceActivity extends BaseActivity {
    private ListView listview;
    private int activityId;
    private String activityName;
    private String activityAddr;
    private long activityTime;
    /**
     * Read from the Intent but not used by any code shown here.
     */
    private int position;
    private ServerPriceBean bean;
    private GetPriceData getData = new GetPriceData();
    private ReturnPriceActivityAdapter adapter;
    /**
     * Price ids ticked in the list. The adapter changes this same list object, and the return
     * button only checks whether it is empty.
     */
    private List<Integer> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_price);
        setTitleBackgroundColor(Colors.red);
        setTitleLeftImage(R.drawable.icon38_return_2);
        setActivityTitle("退票");
        setActivityTitleColor(Colors.white);

        activityId = getIntent().getIntExtra("activityId", 0);
        activityName = getIntent().getStringExtra("activityName");
        // With no extra this stays 0 and is formatted by the adapter like any other timestamp.
        activityTime = getIntent().getLongExtra("activityTime", 0l);
        activityAddr = getIntent().getStringExtra("activityLoc");
        position = getIntent().getIntExtra("position", 0);

        UMeng.init(false);

        findView();
        // The dialog opens before the fetch and closes only inside the fetch callback.
        ShowDialogTool.showProgressDialog(ReturnPriceActivity.this, "正在加载数据");

        initView();

    }

    @Override
    public void findView() {
        listview = (ListView) findViewById(R.id.listview);

        findViewById(R.id.return_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // At least one ticket must be ticked. CancelAct receives only activityId, not the
                // ticked ids.
                if (selectList.size()>0) {
                    new CancelAct().cancel(activityId, new CancelAct.CallBack() {

                        @Override
                        public void response(JSONObject response) {
                            if (response != null) {
                                Log1.i("取消活动结果", response.toString());
                                try {
                                    // Only a "Y" flag leads to the event. Any other flag, a null
                                    // response or a JSON error that the empty catch swallows
                                    // leaves the screen unchanged.
                                    if (response.getString("flag").equals("Y")) {
                                        Map<String, Object> map = new HashMap<String, Object>();
                                        
                                        // The map carries the action name, the activity id and the
                                        // object type "11" for whatever EventBus subscriber
                                        // handles cancelAct.
                                        map.put("action", "cancelAct");
                                        map.put("objectId", activityId);
                                        map.put("objectType", "11");
                                        
                                        EventBus.getDefault().post(map);
                                    }

                                } catch (Exception e) {

                                }
                            }

                        }
                    });

                }else{
                    Toast.makeText(getApplicationContext(), "请选择票的种类", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void initView() {
        getData.getData(activityId, new GetPriceData.CallBack() {

            @Override
            public void response(String result) {
                // Closed first, so the dialog goes away whatever the parsed result turns out to
                // be.
                ShowDialogTool.closeProgressDialog(ReturnPriceActivity.this);
                Gson gson = new Gson();
                bean = gson.fromJson(result, ServerPriceBean.class);
                if (bean.getFlag().equals("Y")) {
                    if (bean.getList() != null) {

                        // The adapter is built once with the shared selectList. Later responses
                        // only refresh its parameters and rows, so the ticked ids survive.
                        if (adapter == null) {
                            adapter = new ReturnPriceActivityAdapter(ReturnPriceActivity.this, bean.getList(), selectList);
                            adapter.setParams(activityName, activityTime, activityAddr);
                            listview.setAdapter(adapter);
                        } else {
                            adapter.setParams(activityName, activityTime, activityAddr);
                            adapter.setList(bean.getList());
                        }

                    }

                } else {
                    Toast.makeText(getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();

                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported to UMeng under the name "PriceActivity" in both onResume and onPause.
        UMeng.activityOnResume(this, "PriceActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMeng.activityOnPause(this, "PriceActivity");
    }
}
