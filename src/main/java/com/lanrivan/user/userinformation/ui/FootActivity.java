/*
 * Shows the user's visited places in a paged grid and opens a detail screen when one is tapped.
 * onResume restarts at offset 0 and asks GetInformationString for the "foot" data, and the reply
 * arrives as a JSON string in the handler. The handler parses it into footBean and feeds
 * UserAdapter. The footer-refresh listener requests later pages in steps of 8, and each new page
 * is placed after the earlier items, so footBean holds the whole list that the click handler
 * indexes into.
 */
package com.lanrivan.user.userinformation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.lanrivan.activities.activity.ui.ActivitiesDetailActivity;
import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.view.ShowDialogTool;
import com.lanrivan.configs.Colors;
import com.lanrivan.sence.SenicInfoActivity;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.adapter.UserAdapter;
import com.lanrivan.user.userinformation.bean.ViewBean;
import com.lanrivan.user.userinformation.bean.Viewspot;
import com.lanrivan.user.userinformation.server.GetInformationString;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import framework.view.PullToRefreshView;

public class FootActivity extends BaseActivity {

    private GridView gridView;
    private UserAdapter adapter;
    /**
     * Latest parsed reply, merged with earlier pages. Grid positions index straight into its list,
     * so it has to match what the adapter shows.
     */
    private ViewBean footBean;
    /**
     * Message what-value that the handler treats as a finished load from GetInformationString.
     */
    private final int UPDATEUI = 2;
    private PullToRefreshView pullToRefreshView;
    /**
     * Offset of the last requested page. 0 means a fresh load that replaces footBean; anything
     * larger means the reply is appended.
     */
    private int startIndex = 0;
    private GetInformationString getData = new GetInformationString();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_want_bottom);
        setTitleBackgroundColor(Colors.red);
        setTitleLeftImage(R.drawable.icon38_return_2);
        setActivityTitle("去过");
        setActivityTitleColor(Colors.white);
        findView();
        setTouchView(gridView);
        // The dialog stays up until the handler gets its first UPDATEUI reply, which the request
        // sent from onResume produces.
        ShowDialogTool.showProgressDialog(FootActivity.this, "正在加载");
    }

    @Override
    public void findView() {
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position is used directly as an index into footBean's list, the same list the
                // adapter was given.
                int objectId = ((Viewspot) footBean.getList().get(position)).getObjectId();
                String objectType = ((Viewspot) footBean.getList().get(position)).getObjectType();
                intent.putExtra("objectId", objectId);
                intent.putExtra("objectType", objectType);
                // Only two object types open a screen: "1" goes to SenicInfoActivity and "11" to
                // ActivitiesDetailActivity, each with a matching int Type extra. A tap on any
                // other type does nothing.
                if ("1".equals(objectType)) {
                    intent.putExtra("Type", 1);
                    intent.setClass(FootActivity.this, SenicInfoActivity.class);
                    startActivity(intent);
                } else if ("11".equals(objectType)) {
                    intent.putExtra("Type", 11);
                    intent.setClass(FootActivity.this, ActivitiesDetailActivity.class);
                    startActivity(intent);
                }

            }
        });
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
        pullToRefreshView.setIsUpLoad(false);
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // The footer spinner is closed at once; any page request runs on in the
                // background.
                pullToRefreshView.onFooterRefreshComplete();
                // The next page is asked for only when the last one came back full. For example, a
                // first load at 0 that returns 8 items gives 8 - 8 == 0, so startIndex becomes 8.
                // If that page holds 5 more, the list has 13 and 13 - 8 = 5 ≠ 8, so no further
                // request is sent.
                if (footBean != null && (footBean.getList().size() - 8) == startIndex) {
                    startIndex = startIndex + 8;
                    initData(startIndex);
                }
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        pullToRefreshView.setLayoutParams(params);
    }

    @Override
    public void initView() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this screen reloads from the first page, so an earlier merged list is
        // replaced rather than grown.
        startIndex = 0;
        initData(startIndex);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Frees the image loader's in-memory bitmaps each time the screen leaves the foreground.
        ImageLoader.getInstance().clearMemoryCache();
    }

    private void initData(int startIndex) {
        // The parameter shadows the field. The handler later checks the field to choose between
        // replacing and appending.
        getData.getInformation("foot", handler, UPDATEUI, startIndex);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATEUI:
                    ShowDialogTool.closeProgressDialog(FootActivity.this);
                    String response = (String) msg.obj;
                    Log.i("aa", "去过-->" + response);
                    Gson gson = new Gson();
                    ViewBean bean = gson.fromJson(response, ViewBean.class);
                    // A reply whose flag equals "V" leaves the grid as it was; the progress dialog
                    // has already been closed above.
                    if (!"V".equals(bean.getFlag())) {
                        // A further page follows the items already shown.
                        if (startIndex > 0) {
                            // Earlier items go in front of the new page, so for example 8 shown
                            // plus 8 new gives a 16-item list in display order.
                            bean.getList().addAll(0, footBean.getList());
                        }
                        footBean = bean;
                        // The adapter is created on the first accepted reply; later replies only
                        // swap its list.
                        if (adapter == null) {
                            adapter = new UserAdapter(FootActivity.this, footBean.getList());
                            gridView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.setList(footBean.getList());
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };

}
