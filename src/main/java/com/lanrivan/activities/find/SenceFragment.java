/*
 * Shows a paged list of spots fetched from a remote query endpoint, loaded in one of two modes:
 * filter loading (area, category, score, distance range) or sort loading (order field and rule).
 * Choosing one mode clears the other mode's parameters. refreshData resets startIndex to 0 and
 * draws a new rnd token, and each request keeps its own copy of both, so responses from an earlier
 * refresh are dropped and only a first-page response replaces the list. Footer pulls advance
 * startIndex by pageSize, and it is moved back when that page fails. An area-update broadcast
 * resets both modes and reloads, and EventBus events adjust counters on one shown item in the list
 * shared with SenceFragmentAdapter.
 */
package com.lanrivan.activities.find;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.activities.find.bean.ViewSpotList;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.common.view.SenceSelectPopWindow;
import com.lanrivan.configs.Config;
import com.lanrivan.configs.Constants;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.sence.SenicInfoActivity;
import com.lanrivan.travelassisant.bean.UpdatePageData;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.utils.RandomCount;
import com.lanrivan.travelassisant.view.R;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import framework.utils.LogUtil;
import framework.view.PullToRefreshView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SenceFragment extends Fragment implements View.OnClickListener, FindFragment.SeekListener,
        FindFragment.UiHiddenChanged {
    /**
     * Assigned in onCreateView to the fragment whose view was created last; nothing here clears
     * it.
     */
    public static SenceFragment instance;

    private SenceFragmentAdapter mAdapter = null;
    private ListView listView;
    /**
     * The same list object is handed to the adapter, so responses change it in place and then call
     * setListData only to trigger a redraw.
     */
    private List<ViewSpot> listData = new ArrayList<ViewSpot>();
    private Activity activity;

    private UpdateReceiver receiver;
    private View view;

    private PullToRefreshView refresh;
    /**
     * Filter-mode query values, sent as empty strings when unset; typeString is stored already
     * URL-encoded.
     */
    private String areaString = "";
    private String typeString = "";
    private String gradeString = "";
    /**
     * Distance range for filter mode; the upper bound starts at 10000 here, while clearFilter sets
     * it to 1000000.
     */
    private double lowestDistance;
    private double highestDistance = 10000;
    /**
     * Sort-mode query values, used in the URL only when loadType is 1.
     */
    private String sortField = "";
    private String sortRule = "";

    /**
     * Offset of the next page to request; with pageSize 10, the third footer pull after a refresh
     * asks for startIndex 30.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    private int loadType = 0;// 加载类型,0表示筛选加载,1表示排序加载
    /**
     * Token drawn on each refreshData and sent as the rnd parameter; callbacks compare their
     * captured copy with it to ignore responses from superseded refreshes.
     */
    private long rnd;
    // 是否在当前可显示界面
    private boolean isVisible;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for registering the receiver, showing toasts and posting to the UI thread.
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sence, container, false);
        instance = this;
        // initView must run before refreshData, which uses listView and the adapter created there.
        initView();
        refreshData();
        initBroadCast();
        EventBus.getDefault().register(this);// 接受事件
        return view;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        listView = (ListView) view.findViewById(R.id.listView);
        // 添加paddingtop作为头部
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_padtop, null);
        // The header takes list position 0, so data items start at position 1; onEventMainThread
        // relies on this offset of one.
        listView.addHeaderView(header);

        refresh = (PullToRefreshView) view.findViewById(R.id.refresh);
        // Pull-down refresh is turned off; only footer pulls load more.
        refresh.setIsUpLoad(false);// 无头部刷新
        refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                refresh.onFooterRefreshComplete();
                // The offset is advanced before loading; the callbacks move it back by pageSize if
                // this page fails.
                startIndex = startIndex + pageSize;
                loadingNetData();
            }
        });
        // 列表的单击监听器
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks on the header are ignored.
                if (position < listView.getHeaderViewsCount()) {
                    return;
                }
                Intent intent = new Intent();
                // parent.getAdapter() is the wrapping adapter that counts the header, so getItem
                // takes the raw position.
                String objectType = ((ViewSpot) ((Adapter) parent.getAdapter())
                        .getItem(position)).getObjectType();
                // Only objectType "1" opens the detail screen; other types do nothing on click.
                if ("1".equals(objectType)) {
                    Integer objectId = ((ViewSpot) ((Adapter) parent.getAdapter())
                            .getItem(position)).getObjectId();
                    intent.putExtra("objectId", objectId);
                    intent.putExtra("objectType", objectType);
                    // The position and the "from" tag are the values onEventMainThread later
                    // matches against incoming UpdatePageData.
                    intent.putExtra("selectedPosition", position);// 将位置传回来
                    intent.putExtra("from", "SenceFragment");
                    intent.setClass(getActivity(), SenicInfoActivity.class);
                    startActivity(intent);
                }
            }
        });

        mAdapter = new SenceFragmentAdapter(getActivity(), listData);
        listView.setAdapter(mAdapter);
        view.findViewById(R.id.iv_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_search:// 搜索
            activity.startActivity(new Intent(activity, SearchActivity.class));
            break;

        default:
            break;
        }
    }

    private void initBroadCast() {
        receiver = new UpdateReceiver();
        IntentFilter intentFilter = new IntentFilter(Constants.UPDATE_AREA);
        activity.registerReceiver(receiver, intentFilter);
    }

    private void clearFilter() {
        areaString = "";
        typeString = "";
        gradeString = "";
        lowestDistance = 0.0;
        highestDistance = 1000000;
    }

    private void clearSort() {
        sortField = "";
        sortRule = "";
    }

    // 设置筛选参数
    public void setFilterParameter(String areaString, String typeString, String gradeString,
            double lowDistance, double highDistance) {

        // Null arguments become empty strings so the URL never contains "null".
        if (areaString != null) {
            this.areaString = areaString;
        } else {
            this.areaString = "";
        }

        if (typeString != null) {
            String typeStr = null;
            try {
                // If encoding throws, typeStr stays null and the previous typeString is kept.
                typeStr = URLEncoder.encode(typeString, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (typeStr != null) {
                this.typeString = typeStr;
            }
        } else {
            this.typeString = "";
        }

        if (gradeString != null) {
            this.gradeString = gradeString;
        } else {
            this.gradeString = "";
        }

        lowestDistance = lowDistance;
        highestDistance = highDistance;

        // 清空排序参数
        clearSort();

        // Filter mode, so loadingNetData builds the URL with the filter parameters.
        loadType = 0;

        refreshData();
    }

    // 设置排序参数
    public void setsortParameter(String sortField, String sortRule) {
        // A null argument keeps the previous sort value instead of clearing it.
        if (sortField != null) {
            this.sortField = sortField;
        }
        if (sortRule != null) {
            this.sortRule = sortRule;
        }

        // 清空筛选参数
        clearFilter();

        loadType = 1;

        refreshData();
    }

    public void refreshData() {
        // Restarting at offset 0 with a new token makes any response still in flight be ignored,
        // and the next response replaces the list.
        startIndex = 0;
        rnd = new RandomCount().getCount();
        loadingNetData();
        listView.setSelection(0);// 数据刷新后,让listView的位置在顶部
    }

    private void loadingNetData() {
        String url = null;
        // The location is read for every request, so successive pages may be queried from
        // different coordinates.
        LatLng latLng = MyApplication.getMyLocation();
        // Captured at send time because footer pulls or a refresh may change the fields before the
        // callback runs.
        final int requestIndex = startIndex;
        final long requestRnd = rnd;
        // Values are joined into the URL as they are; only typeString was encoded beforehand.
        if (loadType == 1) {// 排序加载
            url = "http://203.0.113.10:1990/travelAssistant_1.1/queryContent?areaId=" + Config.currentAreaId
                    + "&startIndex=" + startIndex + "&pageSize=" + pageSize + "&objectType=1&loc.longitude="
                    + latLng.longitude + "&loc.latitude=" + latLng.latitude + "&userId="
                    + MyApplication.getUserId() + "&rnd=" + rnd + "&orderBy=" + sortField
                    + "&sortRule=" + sortRule;
        } else {// 筛选加载
            url = "http://203.0.113.10:1990/travelAssistant_1.1/queryContent?areaId=" + Config.currentAreaId
                    + "&startIndex=" + startIndex + "&pageSize=" + pageSize + "&objectType=1&loc.longitude="
                    + latLng.longitude + "&loc.latitude=" + latLng.latitude + "&userId="
                    + MyApplication.getUserId() + "&rnd=" + rnd + "&category=" + typeString
                    + "&avgScore=" + gradeString + "&lowestDistance=" + lowestDistance
                    + "&highestDistance=" + highestDistance + "&countyId=" + areaString;
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // A newer refreshData has run since this request was sent.
                        if (requestRnd != rnd) {
                            return;
                        }
                        LogUtil.e(ActivitiesFragment.class.getName(), response.toString());
                        String flag = response.optString("flag");
                        Log1.i("发现景点列表", response.toString());
                        if (flag.equals("Y")) {
                            try {
                                Gson gson = new Gson();
                                ViewSpotList viewList = gson.fromJson(response.toString(),
                                        ViewSpotList.class);
                                List<ViewSpot> viewSpotList = viewList.getList();
                                // Uses the startIndex the request was sent with.
                                if (requestIndex == 0) {
                                    // A first-page response replaces the whole list; later pages
                                    // are appended below.
                                    listData.clear();
                                    listData.addAll(viewSpotList);
                                    // The empty first-page toast shows only while the page is
                                    // visible, whereas the no-more-data toast below shows
                                    // regardless.
                                    if (viewSpotList.size() == 0 && isVisible) {// 没有找到数据
                                        Toast.makeText(activity, "没有找到符合条件的数据...",
                                                Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    if (viewSpotList.size() == 0) {
                                        Toast.makeText(activity, "没有更多数据了...", Toast.LENGTH_LONG)
                                                .show();
                                    }
                                    listData.addAll(viewSpotList);
                                }
                                // Passing the same list notifies the adapter so the rows redraw.
                                mAdapter.setListData(listData);
                            } catch (Exception e) {
                                Log1.e("发现活动列表，错误", e.toString());
                            }
                        } else {
                            // Moves back only if no later footer pull changed the offset: a page
                            // sent at 20 that fails while startIndex is still 20 sets it to 10, so
                            // the next pull asks for 20 again; first-page failures are never moved
                            // back.
                            if (requestIndex > 0 && startIndex == requestIndex) {
                                startIndex -= pageSize;
                            }
                            if (isVisible) {
                                Toast.makeText(activity, "数据加载失败...", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The token check is repeated here because this callback has no early
                        // return for stale requests.
                        if (requestRnd == rnd && requestIndex > 0 && startIndex == requestIndex) {
                            startIndex -= pageSize;
                        }
                        if (isVisible) {
                            Toast.makeText(activity, "数据加载失败...,请检查网络", Toast.LENGTH_LONG).show();
                        }
                    }
                });
        // Sent through the application-wide request queue.
        MyApplication.addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        UMeng.fragmentOnResume("sencefragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMeng.fragmentOnPause("sencefragment");

        // 清除ImageLoader内存缓存，释放占用的内存
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ImageLoader.getInstance().clearMemoryCache();
        EventBus.getDefault().unregister(this);// 取消事件接收
        // Uses the stored activity, the same one the receiver was registered on.
        activity.unregisterReceiver(receiver);
    }

    class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Resets both modes, returns to filter loading and reloads from the first page when
            // the area changes.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    clearFilter();
                    clearSort();
                    loadType = 0;
                    refreshData();
                }
            });
        }

    }

    // 排序
    private void sort() {
        // Reached through onOrder; a new window is created on each call.
        SenceSelectPopWindow menuWindow = new SenceSelectPopWindow(getActivity());
        menuWindow.show();
    }

    // 筛选
    private void filter() {
        // Reached through onFilter; a new window is created on each call.
        FilterAllDatePopupWindow filterPop = new FilterAllDatePopupWindow(getActivity());
        filterPop.show();
    }

    /**
     * 更新数据
     * 
     * @param upd
     */
    public void onEventMainThread(UpdatePageData upd) {
        if (upd == null) {
            return;
        }
        // Only events tagged with the "from" value set in the click handler are handled.
        if (upd.getFrom().equals("SenceFragment")) {
            // 更新对应的元素
            ViewSpot vs = listData.get(upd.getPosition() - 1);
            // The id check skips the event when the list was reloaded after the click and the
            // index now holds a different spot.
            if (vs == null || !(vs.getObjectId() == upd.getObjectId())) {
                return;
            }
            // Field codes: 2 adds a share, 3 adds a wish and marks it, 4 adds a view, 5 removes a
            // wish and unmarks it; other codes change nothing.
            switch (upd.getFieldId()) {
            case 2:
                vs.setShareCount(vs.getShareCount() + 1);
                break;
            case 3:// 已心愿
                vs.setWishCount(vs.getWishCount() + 1);// 更新已心愿数据
                vs.setIsWish(1); //点亮心愿
                break;
            case 4:// 浏览
                vs.setCount(vs.getCount() + 1);
                break;
            case 5:// 取消心愿
                vs.setWishCount(vs.getWishCount() - 1);// 更新已心愿数据
                vs.setIsWish(0);
                break;
            default:
                break;
            }
            // Redraws the rows from the same list after the change.
            mAdapter.setListData(listData);
        }
    }

    @Override
    public void onOrder() {
        sort();
    }

    @Override
    public void onFilter() {
        filter();
    }

    @Override
    public void onUserVisibleHint(boolean isVisible) {
        // 记录当前页面的显示状态
        this.isVisible = isVisible;

    }

}
