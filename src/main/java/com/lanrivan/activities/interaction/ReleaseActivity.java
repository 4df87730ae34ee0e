/*
 * Lets the user write a post, attach pictures and optionally mark it as a notice, then uploads it
 * through ServerRelease. The activity and ReleaseAdapter share the same listData list. That list
 * holds picture paths plus a trailing "0" tile, which the adapter draws as the add-picture button.
 * Picked paths arrive over EventBus in onEventMainThread and are inserted ahead of that tile. A
 * one-shot location fix, started from the location button, fills the coordinates and address sent
 * with the post. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.lanrivan.activities.interaction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.activities.interaction.pic.SelectPicActivity;
import com.lanrivan.activities.interaction.server.ServerRelease;
import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.common.view.ShowDialogTool;
import com.lanrivan.configs.Colors;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.view.R;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ReleaseActivity
 * @Description: 发布动态
 */
public class ReleaseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Picture paths followed by a "0" tile. ReleaseAdapter holds this same list object and may
     * remove its last element.
     */
    private List<String> listData = new ArrayList<String>();
    private GridView gridview;
    private ReleaseAdapter mAdapter;
    private EditText content_et;
    private RelativeLayout rlNotice;
    private ImageView ivSelect;
    /**
     * Sent as the notice flag on upload. It starts true only for the sponsor and can then be
     * toggled through ivSelect.
     */
    private boolean isNotice;
    private int objectId = 0;
    /**
     * Defaults to 0 when the extra is absent, and is compared with the current user id to decide
     * whether the notice option is shown.
     */
    private int sponsorId;
    private String objectName;
    /**
     * Stays 0.0, and addrStr stays null, until a location arrives. Those defaults are what get
     * uploaded if the user never requests a location.
     */
    private LocationClient mLocClient;
    //经度
    private double mLongitude;
    //纬度
    private double mLatitude;
    private String addrStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        setTitleBackgroundColor(Colors.red);
        setTitleLeftImage(R.drawable.icon38_return_2);
        setActivityTitle("新建发布\t");
        setActivityTitleColor(Colors.white);

        TextView tv = new TextView(this);
        tv.setText("发布");
        tv.setTextColor(Colors.white);
        tv.setTextSize(16);

        setTitleRigth(tv);

        objectId = getIntent().getIntExtra("objectId", 0);
        sponsorId = getIntent().getIntExtra("sponsorId", 0);
        objectName = getIntent().getStringExtra("objectName");


        // Registering here lets onEventMainThread receive the picked paths; onDestroy must
        // unregister this.
        EventBus.getDefault().register(this);

        UMeng.init(false);

        findView();
        initView();
    }


    @Override
    public void findView() {
        content_et = (EditText) findViewById(R.id.content_et);
        gridview = (GridView) findViewById(R.id.gridView);
        rlNotice = (RelativeLayout) findViewById(R.id.rl_notice);
        ivSelect = (ImageView) findViewById(R.id.iv_select);

        ivSelect.setOnClickListener(this);

        findViewById(R.id.tv_get_location).setOnClickListener(this);
    }

    @Override
    public void initView() {
        // The client is only configured here. Nothing is requested until the location button calls
        // start().
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true);
        option.setScanSpan(0);
        mLocClient.setLocOption(option);

        // Seeds the list with the add-picture tile, so the grid is never empty.
        listData.add("0");
        mAdapter = new ReleaseAdapter(this, listData);
        gridview.setAdapter(mAdapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = (String) mAdapter.getItem(position);
                // The tile opens the picker only while the grid has fewer than 11 entries. Taps on
                // picture entries do nothing.
                if (mAdapter.getCount() < 11 && str.equals("0")) {
                    startActivity(new Intent(getApplicationContext(), SelectPicActivity.class));
                }
            }
        });
        // A missing sponsorId extra defaults to 0 and is compared as it stands, so the row is
        // shown only when the ids match.
        if (sponsorId == MyApplication.getUserId()) {
            isNotice = true;
            rlNotice.setVisibility(View.VISIBLE);
        } else {
            rlNotice.setVisibility(View.GONE);
        }
    }

    /**
     * Inserts at size-1 so the "0" tile stays last. With just the tile present, three new paths
     * give [a,b,c,"0"]. Nine new paths give size 10, and the new adapter's constructor then drops
     * the tile, leaving nine pictures and no add button. An empty list changes nothing.
     */
    public void onEventMainThread(List<String> list) {
        if (list.size() > 0) {
            listData.addAll(listData.size() - 1, list);
            mAdapter = new ReleaseAdapter(this, listData);
            gridview.setAdapter(mAdapter);
        }

    }

    private BDLocationListener myListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation arg0) {
            // A null result leaves the previous coordinates and address untouched.
            if (arg0 != null) {
                mLongitude = arg0.getLongitude();
                mLatitude = arg0.getLatitude();
                addrStr = arg0.getAddrStr();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        UMeng.activityOnResume(this, "ReleaseActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMeng.activityOnPause(this, "ReleaseActivity");
    }

    @Override
    protected void onDestroy() {
        // Unregisters the event receiver and location listener and stops the client before the
        // activity is torn down, then drops ImageLoader's in-memory bitmaps.
        EventBus.getDefault().unregister(this);
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
        super.onDestroy();
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public void onClickRightListener() {
        // The "0" tile is left out when present. Both the trimmed text
        // and at least one picture are required.
        List<String> prcList = new ArrayList<String>();
        // Works on a copy so the tile stays in listData if validation fails. remove("0") removes
        // only the first match, and the list holds at most one tile.
        prcList.addAll(listData);
        prcList.remove("0");
        if (content_et.getText().toString().trim().equals("") || prcList.size() == 0) {
            Toast.makeText(this, "内容和图片都不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The progress dialog opens before upPhoto; closing it is left to that call.
            ShowDialogTool.showProgressDialog(this, "");
            new ServerRelease().upPhoto(this, prcList, objectId, objectName, isNotice, content_et.getText().toString().trim(), mLongitude, mLatitude, addrStr);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_location:
                mLocClient.start();
                break;
            case R.id.iv_select:
                // Flips the flag and its icon together, so the image always shows the value that
                // will be sent.
                if (isNotice) {
                    ivSelect.setImageResource(R.drawable.fabugonggao_choose_off);
                    isNotice = false;
                } else {
                    ivSelect.setImageResource(R.drawable.fabugonggao_choose_on);
                    isNotice = true;
                }
                break;
        }
    }

}
