/*
 * Lists the activities the current user has joined, fetched page by page from the server with
 * Volley POST requests, and lets each row be shared or cancelled from a swipe menu. onCreateView
 * builds the views in a fixed order and then starts the first load. loadingNetData sends userId,
 * startIndex and pageSize, and its response either replaces listData (startIndex 0) or appends to
 * it, while the adapter holds that same list. A footer pull loads the next page, starting after
 * the rows already held. Two EventBus handlers keep the list in step with other screens: a
 * cancelAct map removes one row, and a refresh string reloads from the start.
 */
package com.lanrivan.activities.interaction;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.activities.activity.joinact.JoinActDetailActivity;
import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.common.wxshare.ShareActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.adapter.ActivityAdater;
import com.lanrivan.user.userinformation.ui.CollectActivityFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import framework.swipemenulistview.SwipeMenu;
import framework.swipemenulistview.SwipeMenuCreator;
import framework.swipemenulistview.SwipeMenuItem;
import framework.swipemenulistview.SwipeMenuListView;
import framework.utils.DpiToPx;
import framework.utils.LogUtil;
import framework.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JoinActFragment extends Fragment {

    /**
     * Host activity saved in onAttach, which runs before onCreateView; it is the context for the
     * adapter, intents, toasts and swipe item widths.
     */
    private Activity activity;
    private View fView;
    private SwipeMenuListView mListview;
    private PullToRefreshView pefreshView;
    private List<ViewSpot> listData = new ArrayList<>();
    /**
     * Offset of the first row asked for in the next request; 0 means the response replaces
     * listData instead of being appended to it.
     */
    private int startIndex;
    /**
     * Number of rows asked for. Each footer page resets it to 8, but a refresh can raise it so
     * that it covers every row already shown.
     */
    private int pageSize = 8;
    private ActivityAdater mAdapter;
    private RelativeLayout rela;
    /**
     * Empty-state prompt that initNoData adds to rela; loadingNetData shows it only when the first
     * page comes back empty, and hides it whenever rows arrive.
     */
    private View view;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fView = inflater.inflate(R.layout.fragment_activity_join, null);
        // Registration is paired with the unregister in onDestroy. A recreated view does not
        // register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Order matters: initView needs the list and refresh views found here, initNoData needs
        // rela, and loadingNetData goes last because its response touches view and mAdapter.
        findView();
        initView();
        initNoData();
        loadingNetData();
        return fView;
    }

    private void initView() {

        pefreshView.setIsUpLoad(false);
        pefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // The footer spinner is closed at once, before the request returns, so the pull
                // gesture does not wait on the network.
                pefreshView.onFooterRefreshComplete();
                // The next page starts after the rows already held: with 8 rows, startIndex
                // becomes 8. pageSize goes back to 8 because a refresh may have enlarged it.
                startIndex = listData.size();
                pageSize = 8;
                loadingNetData();
            }
        });

        mAdapter = new ActivityAdater(activity, listData);
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The item comes from the list's own adapter, which accounts for the added header
                // row; a null item ends the click without opening anything.
                ViewSpot vs = (ViewSpot) parent.getAdapter().getItem(position);
                if (vs == null) {
                    return;
                }
                String groupId = vs.getGroupId();
                int objectId = vs.getObjectId();
                vs.getObjectType();
                // JoinActDetailActivity receives the activity id, name and group id under these
                // extra keys.
                intent.putExtra("objectId", objectId);
                intent.putExtra("objectName", vs.getObjectName());
                intent.putExtra("groupId", groupId);
                intent.setClass(activity, JoinActDetailActivity.class);
                activity.startActivity(intent);
            }
        });

        // Each swipe menu gets two items in this order, share then cancel; the menu click listener
        // below relies on index 0 and 1 matching that order.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "share" item
                SwipeMenuItem openItem = new SwipeMenuItem(activity);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                openItem.setWidth(DpiToPx.dipToPx(activity, 80.0F));
                openItem.setIcon(R.drawable.arrow_left_2);
                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(DpiToPx.dipToPx(activity, 80.0F));
                // set a icon
                deleteItem.setIcon(R.drawable.close_2);
                // add to menu
                menu.addMenuItem(deleteItem);
            }

        };
        mListview.setMenuCreator(creator);
        mListview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The row is taken straight from mAdapter, using the position the menu reports.
                ViewSpot viewSpot = (ViewSpot) mAdapter.getItem(position);
                switch (index) {
                    case 0:
                        // 分享
                        share(viewSpot);
                        break;
                    case 1:
                        // 取消参加
                        if (viewSpot.getStatus().equals("1")) {
                            delete(viewSpot, position);
                        } else {
                            Toast.makeText(activity, "活动已经结束，不能取消！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return false;
            }
        });
    }

    private void findView() {
        rela = (RelativeLayout) fView.findViewById(R.id.rela);
        mListview = (SwipeMenuListView) fView.findViewById(R.id.listView);
        pefreshView = (PullToRefreshView) fView.findViewById(R.id.pefreshView);
        // header
        View header = LayoutInflater.from(getActivity()).inflate(
                R.layout.header_padtop, null);
        // The header is added here, before initView calls setAdapter, because ListView on older
        // Android releases rejects headers added after an adapter is set.
        mListview.addHeaderView(header);
    }

    /**
     * Opens ShareActivity with text built from the app name and the activity intro, plus the
     * activity title, its id, object type "15" and its picture path as url.
     */
    private void share(ViewSpot viewSpot) {
        Intent intent = new Intent();
        intent.setClass(activity, ShareActivity.class);
        String detailString = "我在" + activity.getResources().getString(R.string.app_name) + "发现了："
                + viewSpot.getIntro();
        intent.putExtra("detail", detailString);
        intent.putExtra("title", viewSpot.getObjectName());
        intent.putExtra("objectId", viewSpot.getObjectId());
        String objectType = "15";
        intent.putExtra("objectType", objectType);
        // A null picture path and an empty one both send an empty url, so the url extra is never
        // null.
        if (viewSpot.getPicPath() != null && !viewSpot.getPicPath().equals("")) {
            intent.putExtra("url", viewSpot.getPicPath());
        } else {
            intent.putExtra("url", "");
        }
        // goUrl is sent empty from this screen.
        String goUrl = "";
        intent.putExtra("goUrl", goUrl);
        activity.startActivity(intent);
    }

    /**
     * position is captured when the swipe happens. On success, the swiped item itself is removed
     * from listData.
     */
    private void delete(final ViewSpot viewSpot, final int position) {
        // POSTs activityId and userId. A flag of "Y" removes the row and refreshes the adapter;
        // any other flag, or a network error, only shows a failure toast and leaves listData
        // unchanged.
        String url = "http://203.0.113.10:1990/travelAssistant_1.1/cancelJoinAc";
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", viewSpot.getObjectId());
        map.put("userId", MyApplication.getUserId());
        JSONObject json = new JSONObject(map);
        // Method 1 is Volley's POST; the JSON built from the map is sent as the request body.
        JsonObjectRequest request = new JsonObjectRequest(1, url, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.optString("flag").equals("Y")) {
                            Toast.makeText(activity, "删除成功！", Toast.LENGTH_LONG).show();
                            // List.remove(Object) finds the row by equality, so rows removed while
                            // the request was pending do not shift the target.
                            listData.remove(viewSpot);
                            mAdapter.setData(listData);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(activity, "删除失败！", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(activity, "删除失败！", Toast.LENGTH_LONG).show();
                    }
                });
        MyApplication.addToRequestQueue(request);
    }

    /**
     * EventBus calls this on the main thread for every Map posted while registered, not only for
     * cancel events. A map whose action is "cancelAct" removes the first row with the same
     * objectId; if no row matches, the list stays as it is. Any exception is swallowed. For
     * example, a map posted with a "from" key but no "action" key leaves action null, and the
     * equals call throws into the empty catch.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onEventMainThread(Map<String, Object> map) {
        try {
            if (map != null) {
                String action = (String) map.get("action");
                if (action.equals("cancelAct")) {// 取消参加活动
                    // The value must be an Integer for this unboxing cast; any other type throws
                    // ClassCastException, which the catch below swallows.
                    int objectId = (int) (map.get("objectId"));
                    int position = -1;
                    // 看看要删除的那个活动是不是在里面 如果在，把那个位置的position找出来，删除
                    for (int i = 0; i < listData.size(); i++) {
                        if (listData.get(i).getObjectId() == objectId) {
                            position = i;
                            break;
                        }
                    }
                    if (position != -1) {
                        listData.remove(position);
                        mAdapter.setData(listData);
                    }

                } else if (action.equals("add")) {

                }
            }
        } catch (Exception e) {
        }
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(String refresh) {
        if (refresh.equals("JoinActFragment_refresh")) {
            startIndex = 0;
            // The reload fetches at least as many rows as were shown, in one request from offset
            // 0: with 16 rows loaded, pageSize becomes 17; with none, it uses the default 8.
            if (listData.size() == 0) {
                pageSize = 8;
            } else {
                pageSize = listData.size() + 1;
            }
            // The list is emptied before the request so the old rows disappear while loading; the
            // response then fills it as a first page.
            listData.clear();
            mAdapter.setData(listData);
            mAdapter.notifyDataSetChanged();
            loadingNetData();
        }
    }

    /**
     * Fetches one page of joined activities for the current user. Gson parses each element of the
     * "list" array into a ViewSpot, and null results are skipped. A flag other than "Y", or a
     * network error, shows a load-failure toast and leaves listData as it was.
     */
    private void loadingNetData() {
        String url = "http://203.0.113.10:1990/travelAssistant_1.1/queryJoinActList";
        Map<String, Object> map = new HashMap<>();
        map.put("userId", MyApplication.getUserId());
        map.put("startIndex", startIndex);
        map.put("pageSize", pageSize);
        JSONObject json = new JSONObject(map);
        JsonObjectRequest request = new JsonObjectRequest(1, url, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String flag = response.optString("flag");
                        Log1.i("参加的活动", response.toString());
                        if (flag.equals("Y")) {
                            JSONArray jsonArr = response.optJSONArray("list");
                            Gson gson = new Gson();
                            List<ViewSpot> list = new ArrayList<ViewSpot>();
                            if (jsonArr != null && jsonArr.length() > 0) {
                                for (int i = 0; i < jsonArr.length(); i++) {
                                    String jsonString = jsonArr.optString(i);
                                    ViewSpot viewSpot = gson.fromJson(jsonString,
                                            ViewSpot.class);
                                    if (viewSpot != null) {
                                        list.add(viewSpot);
                                    }
                                }
                            }
                            // Rows arrived: the prompt is hidden. A first page (startIndex 0)
                            // replaces listData, while a later page is appended to it.
                            if (list.size() > 0) {
                                view.setVisibility(View.GONE);
                                // 成功
                                if (startIndex == 0) {
                                    listData.clear();
                                }
                                listData.addAll(list);
                                mAdapter.setData(listData);
                            } else {
                                // Nothing arrived: on the first page the empty-state prompt is
                                // shown; on later pages a toast says there is no more data and the
                                // list is kept.
                                if (startIndex == 0) {
                                    // 显示无数据界面
                                    view.setVisibility(View.VISIBLE);
                                } else {
                                    Toast.makeText(activity, "没有更多数据了...", Toast.LENGTH_LONG)
                                            .show();
                                }
                            }
                        } else {
                            Toast.makeText(activity, "数据加载失败...", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(activity, "数据加载失败...",
                                Toast.LENGTH_LONG).show();
                        LogUtil.e(CollectActivityFragment.class.toString(), error.getMessage());
                    }
                });
        MyApplication.addToRequestQueue(request);
    }


    /**
     * Builds the empty-state prompt over the whole of rela, fills its title, message and button
     * text from the join strings, and starts it hidden; loadingNetData shows it when the first
     * page is empty.
     */
    private void initNoData() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        view = LayoutInflater.from(getActivity()).inflate(R.layout.prompt,
                null);
        rela.addView(view, params);
        TextView prompt_title = (TextView) view.findViewById(R.id.prompt_title);
        TextView prompt_msg = (TextView) view.findViewById(R.id.prompt_msg);
        TextView prompt_click = (TextView) view.findViewById(R.id.prompt_click);
        prompt_title.setText(getActivity().getResources().getString(R.string.join_title));
        prompt_msg.setText(getActivity().getResources().getString(R.string.join_content));
        prompt_click.setText(getActivity().getResources().getString(R.string.join_btn));
        prompt_click.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent("joinAct");
                // The button only sends a broadcast with action "joinAct"; the fragment takes no
                // other step here.
                getActivity().sendBroadcast(intent);

            }
        });
        view.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView; after this, no bus events reach the
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
