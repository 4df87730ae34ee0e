/*
 * Opens a destination detail screen: it initializes the Baidu map SDK, reads objectType, objectId,
 * from and selectedPosition from the intent, and closes at once if objectId is absent. Otherwise
 * it hosts a SenceDetailFragment in R.id.frame, handing the extras on as fragment arguments, and
 * reports resume and pause to UMeng under the page name senceDetail.
 */
package com.lanrivan.sence;

import android.os.Bundle;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.travelassisant.view.R;
import com.baidu.mapapi.SDKInitializer;

/**
 * @description 目的地详情界面
 */
public class SenicInfoActivity extends BaseActivity {

    private String mObjectType;
    private int mObjectId;
    private String from;//用来标记从哪儿来的，回传用
    private int selectedPosition = 0;//如果是从旅游行程安排过来的，则会传进来selectedPosition

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 注意：该方法要在setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_senic_info);

        hideActivityTitle();

        mObjectType = getIntent().getStringExtra("objectType");
        mObjectId = getIntent().getIntExtra("objectId", -1);
        //用来标记从哪儿来的，回传用
        from = getIntent().getStringExtra("from");
        selectedPosition = getIntent().getIntExtra("selectedPosition", 0);

        // getIntExtra returns the default -1 when objectId is missing; the return keeps findView,
        // initView and UMeng.init from running on a finishing activity.
        if (mObjectId == -1) {
            finish();
            return;
        }

        findView();
        initView();

        UMeng.init(false);
    }

    /**
     * There is nothing to look up here; the screen's content comes from the fragment added in
     * initView.
     */
    @Override
    public void findView() {

    }

    @Override
    public void initView() {
        // When the activity is recreated, the fragment manager restores the fragment already in
        // the frame, so adding another one would stack a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.frame) != null) {
            return;
        }
        SenceDetailFragment fragment = new SenceDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("objectType", mObjectType);
        bundle.putInt("objectId", mObjectId);
        // selectedPosition is forwarded only together with from, and it is 0 when the intent did
        // not carry it.
        if (from != null) {
            bundle.putString("from", from);
            bundle.putInt("selectedPosition", selectedPosition);
        }
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame, fragment).show(fragment).commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        UMeng.activityOnResume(this, "senceDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMeng.activityOnPause(this, "senceDetail");
    }
}
