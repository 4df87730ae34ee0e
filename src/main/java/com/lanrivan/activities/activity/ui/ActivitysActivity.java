/*
 * Lists activities page by page in one of three modes: all activities, a filter URL or a sort URL.
 * The mode is held in isFilter and isSort, and the offset in startIndex. Every request goes
 * through GetAllDate, and its reply returns to the handler as an UPDATE message holding JSON,
 * which is parsed into a TouristBean and shown through ActivitysActivityAdapter. The filter and
 * sort popups post FILTER or SORT to the same handler to switch mode at offset 0. Pulling the
 * footer moves the offset on by 8, and onResume repeats the current mode's request.
 */
package com.lanrivan.activities.activity.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.Toast;

import com.lanrivan.activities.activity.server.GetAllDate;
import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.common.base.BaseChatCardActivity;
import com.lanrivan.travelassisant.bean.TouristBean;
import com.lanrivan.travelassisant.tool.FilterAllDatePopupWindow;
import com.lanrivan.travelassisant.tool.SelectPopWindow;
import com.lanrivan.travelassisant.utils.RandomCount;
import com.lanrivan.travelassisant.view.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import framework.view.PullToRefreshView;

@SuppressLint({ "ResourceAsColor", "HandlerLeak" })
public class ActivitysActivity extends BaseChatCardActivity implements View.OnClickListener {
    private ActivitysActivityAdapter mAdapter;
    // Message codes for the handler: UPDATE carries a JSON reply, FILTER a filter URL, SORT a sort
    // URL or "moren". They must stay distinct because they are switch cases.
    private final int UPDATE = 0;
    private final int FILTER = 1;
    private final int SORT = 2;
    // The stored URLs end where the offset goes: a request is the URL with startIndex appended, so
    // offset 8 requests filterUrl + "8".
    private String filterUrl = "";
    private String sortUrl = "";
    // At most one of the two is true at a time. When both are false, the all-activities request is
    // used.
    private boolean isFilter = false;
    private boolean isSort = false;
    // Set to 0 on any mode change and on a "V" or "N" reply, and raised by 8 on each footer pull
    // that finds more data.
    private int startIndex = 0;
    private GetAllDate getAllDate = new GetAllDate();
    // Lets a "V" or "N" reply fall back to the all-activities request only once in a row. The next
    // good reply re-arms it, so a fallback that fails again does not request forever.
    private boolean isFirst = true;
    // Drawn once per screen instance and sent with every all-activities request.
    private long rnd = new RandomCount().getCount();
    // This is the bean of the last good reply, whose list the adapter shows.
    private TouristBean shownBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities);
        setActivityTitle("活动");
        setActivityTitleTextColor(getResources().getColor(R.color.tvColorWhite));
        setTitleBackgroundColor(R.color.tvColorRed);
        setTitleLeftImage(R.drawable.icon38_return_1);
        findView();
        initView();
        setTouchView(listView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this makes the first request. On returning
        // to the screen it reloads the current mode at the current offset.
        if (isFilter) {
            filterOrSortDate(filterUrl + startIndex);
        } else if (isSort) {
            filterOrSortDate(sortUrl + startIndex);
        } else {
            getAllDate();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ImageLoader.getInstance().clearMemoryCache();
    }

    private void getAllDate() {
        getAllDate.getAllDate(handler, startIndex, UPDATE,rnd);
    }

    private void filterOrSortDate(String url) {
        getAllDate.getFilterOrSort(handler, url, UPDATE);
    }

    // Created in a field initialiser of the activity, so it uses the main thread's looper and may
    // touch views directly.
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case UPDATE:
                String data = (String) msg.obj;
                Gson gson = new Gson();
                // touristbean2 keeps the last parsed reply, good or not; the footer check reads
                // its total and list size.
                touristbean2 = gson.fromJson(data, TouristBean.class);
                // "V" and "N" both show a toast, go back to offset 0, replace the bean with an
                // empty one, and fall back to all activities unless the previous reply already
                // triggered a fallback.
                if ("V".equals(touristbean2.getFlag())) {
                    Toast.makeText(getApplicationContext(), "没有合适的活动，将显示全部活动", Toast.LENGTH_LONG).show();
                    startIndex = 0;
                    // shownBean is left unchanged here, so the rows on screen and the tap mapping
                    // keep the previous list.
                    touristbean2 = new TouristBean();
                    if (isFirst) {
                        isFirst = false;
                        getAllDate();
                    }
                } else if ("N".equals(touristbean2.getFlag())) {
                    Toast.makeText(getApplicationContext(), "发生错误了，将显示全部活动", Toast.LENGTH_LONG).show();
                    startIndex = 0;
                    touristbean2 = new TouristBean();
                    if (isFirst) {
                        isFirst = false;
                        getAllDate();
                    }
                } else {
                    // A good reply re-arms the fallback and becomes the list that both the rows
                    // and the taps use.
                    isFirst = true;
                    shownBean = touristbean2;
                    // The adapter is null on the first reply and after FILTER or SORT cleared it.
                    // In that case a new one is set on the list. Otherwise the list is swapped in,
                    // and a null list leaves the old rows. Each reply replaces the shown rows and
                    // does not add to them.
                    if (mAdapter == null) {
                        mAdapter = new ActivitysActivityAdapter(ActivitysActivity.this, touristbean2.getList());
                        listView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.setListDatqa(touristbean2.getList());
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case FILTER:
                // Clearing the adapter makes the next good reply build a fresh adapter for the new
                // mode.
                mAdapter = null;
                filterUrl = (String) msg.obj;
                isFilter = true;
                isSort = false;
                startIndex = 0;
                // Offset 0, so the first filtered request is filterUrl + "0".
                String PubUrl = filterUrl + startIndex;

                filterOrSortDate(PubUrl);
                break;
            case SORT:
                mAdapter = null;
                sortUrl = (String) msg.obj;
                // "moren" is not used as a URL: it clears both modes and requests all activities
                // from offset 0.
                if (sortUrl.equals("moren")) {
                    startIndex = 0;
                    isFilter = false;
                    isSort = false;

                    touristbean2 = new TouristBean();
                    getAllDate();
                } else {
                    isSort = true;
                    isFilter = false;
                    startIndex = 0;
                    String PubUrl2 = sortUrl + startIndex;
                    filterOrSortDate(PubUrl2);
                }
                break;

            default:
                break;
            }

        };
    };

    private PullToRefreshView refresh;
    private ListView listView;
    private LinearLayout filter_lin, sort_lin;
    private ImageView filter_iv;
    private ImageView sort_iv;
    private TouristBean touristbean2;
    private SelectPopWindow menuWindow;

    @Override
    public void findView() {
        refresh = (PullToRefreshView) findViewById(R.id.refresh);
        listView = (ListView) findViewById(R.id.listView);
        filter_lin = (LinearLayout) findViewById(R.id.filter_lin);
        sort_lin = (LinearLayout) findViewById(R.id.sort_lin);
        filter_iv = (ImageView) findViewById(R.id.filter_iv);
        sort_iv = (ImageView) findViewById(R.id.sort_iv);
        filter_lin.setOnClickListener(this);
        sort_lin.setOnClickListener(this);
    }

    @Override
    public void initView() {
        refresh.setIsUpLoad(false);
        refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // The footer is marked done straight away; the data arrives later through the
                // handler.
                refresh.onFooterRefreshComplete();
                // No request is made once the offset plus the last reply's list size reaches its
                // total. Otherwise the offset moves on by 8 and the current mode is requested again.
                if ((touristbean2 != null) && (touristbean2.getTotal() <= startIndex + touristbean2.getList().size())) {
                    Toast.makeText(ActivitysActivity.this, "没有更多数据了,共" + touristbean2.getTotal() + "个活动", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Example: total 20, offset 8 and 8 items gives 20 > 16, so the offset becomes
                    // 16. On the next pull, 4 items give 20 <= 20 and the pull stops. Before any
                    // reply, touristbean2 is null and the next page is requested.
                    startIndex = startIndex + 8;
                    if (isFilter) {
                        filterOrSortDate(filterUrl + startIndex);
                    } else if (isSort) {
                        filterOrSortDate(sortUrl + startIndex);
                    } else {
                        getAllDate();
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes shownBean's list, which is the same list the adapter
                // shows after a good reply.
                intent.putExtra("objectId", ((ViewSpot) shownBean.getList().get(position)).getObjectId());
                intent.setClass(ActivitysActivity.this, ActivitiesDetailActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.filter_lin:
            // the filter popup posts FILTER with its URL to the handler
            FilterAllDatePopupWindow filterPop = new FilterAllDatePopupWindow(this, this, handler);
            filterPop.showAtLocation(filter_lin, -1, 0, 0);
            // The icon shows shanxuan1 while the popup is open and returns to shanxuan2 when it is
            // dismissed.
            filterPop.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    filter_iv.setBackgroundResource(R.drawable.shanxuan2);
                }
            });
            filter_iv.setBackgroundResource(R.drawable.shanxuan1);
            break;
        case R.id.sort_lin:
            // the sort popup posts SORT with its URL (or "moren") to the handler
            menuWindow = new SelectPopWindow(this, this, handler);
            menuWindow.showAtLocation(sort_lin, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            // The icon shows paixu1 while the popup is open and returns to paixu2 when it is
            // dismissed.
            menuWindow.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    sort_iv.setBackgroundResource(R.drawable.paixu2);
                }
            });
            sort_iv.setBackgroundResource(R.drawable.paixu1);
            break;
        default:
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        startIndex = 0;
        System.gc();
        ImageLoader.getInstance().clearMemoryCache();
    }
}
