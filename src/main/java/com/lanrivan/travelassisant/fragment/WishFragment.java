/*
 * Shows the user's wish list: a header with nickname, avatar, wish count and fan count, above a
 * grid of wished places or subjects loaded page by page. onResume fills the header from
 * MyApplication, resets the page offset and starts two Volley GET requests, whose listeners parse
 * JSON with Gson and post Messages to mhandler1 (counts) or wishHandler (grid). The grid's scroll
 * listener records positions that delayed runnables read to slide the header in or out and to
 * fetch the next page. Tapping a cell stores its id and type in MyApplication and opens the
 * matching screen.
 */
package com.lanrivan.travelassisant.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrivan.travelassisant.MyApplication;
import com.lanrivan.travelassisant.bean.UserMsgBean;
import com.lanrivan.travelassisant.bean.WishGone;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.travelassisant.view.SubjectlActivity;
import com.lanrivan.travelassisant.view.TouristDetailActivity;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WishFragment extends Fragment {
    private View view;
    /**
     * Last parsed user-info response; mhandler1 reads the counts from this field rather than from
     * the message object.
     */
    private UserMsgBean wishuserbean;
    /**
     * Latest parsed wish page, written both by the initData2 listener and by wishHandler when it
     * handles UPDATEWISHUI.
     */
    private WishGone wishgonebean;

    /**
     * Base address of the user-info query; getDataFromNet appends the userId parameter to it.
     */
    private String userMsg = "http://203.0.113.10:1980/travelAssistant_1.1/queryByUserId";
    /**
     * Built once when the fragment object is created, so it keeps the user id from that moment;
     * callers append only the offset, e.g. "&startIndex=" followed by 20.
     */
    private String wishgourl = "http://203.0.113.10:1980/travelAssistant_1.1/wish/queryWish?userId=" + MyApplication.getUserId_2() + "&startIndex=";

    private LinearLayout linear_top;

    private TextView nickname;
    private ImageView headpicview;
    private String headpic;
    private TextView wishcount;

    private TextView fanscount;
    private GridView wishPullToRefresh;
    private ViewPager pager;
    /**
     * Both values are written by onScroll and read by the delayed runnables, so they describe the
     * grid at the time a runnable runs, not when the touch began.
     */
    private int firstVisibleIndex = 0;
    private int visibleComCount = 0;

    /**
     * The hide pair moves the header up 300 px and the grid up from 300 px below; the show pair
     * moves both down from 300 px above, so the two views travel together.
     */
    private TranslateAnimation mHiddenAction;
    private TranslateAnimation mHiddenAction2;
    private TranslateAnimation mShowAction;
    private TranslateAnimation mShowAction2;

    /**
     * Snapshot of firstVisibleIndex taken when a touch scroll starts, compared 800 ms later to
     * tell which way the grid moved.
     */
    private int currentIndex = 0;
    /**
     * Static, so the page offset outlives this fragment instance. onResume resets it and reloads
     * from 0.
     */
    private static int startIndex = 0;
    /**
     * Milliseconds given to each of the four slide animations.
     */
    private final int DUR_TIME = 300;
    Context context;
    private mywishadapter mywishadapterm;

    /**
     * Message codes: LOADDATA is handled only by mhandler1 and UPDATEWISHUI only by wishHandler.
     */
    protected static final int LOADDATA = 0;
    protected static final int UPDATEWISHUI = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wish, container, false);

        // initview looks up children of view, so it has to run after the inflate above.
        initview();
        // With no adapter, the next UPDATEWISHUI message builds a new adapter for this freshly
        // inflated grid instead of updating an old one.
        mywishadapterm = null;


        //监听gridview每一项item的点击事件
        wishPullToRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            //position是每一项的位置
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only the subject branch below uses this Intent; the tourist branch builds its
                // own.
                Intent intent = new Intent();
                //后去景点或者主题id
                WishGone.Viewspotwish item = (WishGone.Viewspotwish) parent.getItemAtPosition(position);
                Integer objectId = item.getObjectId();
                String objectType = item.getObjectType();

                // The chosen object is handed over through MyApplication statics rather than
                // Intent extras, so the detail screen reads it from there.
                MyApplication.setObjectId(objectId);
                MyApplication.setObjectType(objectType);

                // Type "1" opens the tourist detail screen, type "8" opens the subject screen with
                // its id and title in a Bundle, and any other type does nothing.
                if ("1".equals(objectType)) {
                    startActivity(new Intent(getActivity(), TouristDetailActivity.class));
                }
                else if ("8".equals(objectType)) {
                    int subjectId = item.getObjectId();
                    String SubjectTitle = item.getObjectName();
                    Bundle bundle = new Bundle();
                    bundle.putInt("SubjectId", subjectId);
                    bundle.putString("SubjectTitle", SubjectTitle);
                    intent.putExtras(bundle);

                    intent.setClass(getActivity(), SubjectlActivity.class);
                    startActivity(intent);
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the header and the first page are fetched again each time the
        // fragment returns to the foreground.
        super.onResume();


        //个人信息
        initData();
        // The offset is reset before the URL is built, so this request asks for offset 0; with an
        // adapter already present, the result replaces its list rather than being appended.
        startIndex = 0;
        initData2(wishgourl + startIndex, new getbean4Callback() {
            @Override
            public void onSuccess(final WishGone result) {
                // 更新界面
                Message msg = Message.obtain(wishHandler);
                msg.what = UPDATEWISHUI;
                msg.obj = result;
                msg.sendToTarget();
            }
        });
        // The user-info request runs independently of the page request, and their responses may
        // arrive in either order because each goes to its own handler.
        getDataFromNet();

    }


    @Override
    public void onPause() {
        super.onPause();
        Log.i("aa", "wish--->pause");
        // Every pause empties ImageLoader's memory cache, so grid pictures shown after a resume
        // are loaded again by ImageLoader.
        ImageLoader.getInstance().clearMemoryCache();

    }

    /**
     * Sends one GET for a page on the shared Volley queue; the response is parsed into WishGone
     * and passed to the callback. The error listener is empty, so a failed request sends no
     * message and the grid keeps what it shows.
     */
    private void initData2(String wishurl, final getbean4Callback getbean4Callback) {

        RequestQueue wishQueue = MyApplication.getHttpQueue();
        StringRequest wishRequest = new StringRequest(Request.Method.GET, wishurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String wishgoneString = response;

                Gson gson = new Gson();
                // Stored in the field before the callback is invoked.
                wishgonebean = gson.fromJson(wishgoneString, WishGone.class);
                getbean4Callback.onSuccess(wishgonebean);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        wishQueue.add(wishRequest);
    }

    private void initview() {
        nickname = (TextView) view.findViewById(R.id.nickname);
        headpicview = (ImageView) view.findViewById(R.id.headpic);
        wishcount = (TextView) view.findViewById(R.id.wishcount);

        fanscount = (TextView) view.findViewById(R.id.fanscount);

        linear_top = (LinearLayout) view.findViewById(R.id.linear_top);

        // The scroll listener below is attached here, so these fields must already be bound before
        // any scroll event arrives.
        wishPullToRefresh = (GridView) view.findViewById(R.id.wishPullToRefresh);


        //实例化动画对象  (x起始，x完成，y起始，y结束)
        mHiddenAction = new TranslateAnimation(0, 0, 0, -300);
        mHiddenAction2 = new TranslateAnimation(0, 0, 300, 0);
        mShowAction = new TranslateAnimation(0, 0, -300, 0);
        mShowAction2 = new TranslateAnimation(0, 0, -300, 0);

        //设置动画时间
        mHiddenAction.setDuration(DUR_TIME);
        mHiddenAction2.setDuration(DUR_TIME);
        mShowAction.setDuration(DUR_TIME);
        mShowAction2.setDuration(DUR_TIME);

        //监听gridview
        wishPullToRefresh.setOnScrollListener(new GridView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int index = scrollState;
                // Only a scroll driven by the finger starts the checks below; fling and idle
                // states go to default and do nothing.
                switch (index) {
                    //手指滑动
                    case GridView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        //初始默认为0
                        currentIndex = firstVisibleIndex;
                        //handler()调用runnable
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //每次手指滑动都还值进来，第一次currentIndex比firstVisibleIndex大时候firstVisibleIndex==0
                                if (currentIndex >= firstVisibleIndex && firstVisibleIndex == 0) {
                                    //显示栏目
                                    if (linear_top.isShown() == false) {
                                        // Header and grid start their downward slides together,
                                        // then the header is made visible.
                                        linear_top.startAnimation(mShowAction);
                                        wishPullToRefresh.startAnimation(mShowAction2);

                                        linear_top.setVisibility(View.VISIBLE);

                                    }
                                    //如果当前顶部索引<=最后一个完全可见索引  第一次进入currentIndex==firstVisibleIndex=0
                                } else if (currentIndex <= firstVisibleIndex && (currentIndex == 0 || currentIndex == 2 || currentIndex == 4)) {
                                    if (linear_top.isShown()) {
                                        // The header slides up while the grid slides up from
                                        // below, then the header is set to GONE.
                                        linear_top.startAnimation(mHiddenAction);
                                        //向上移动标签
                                        wishPullToRefresh.startAnimation(mHiddenAction2);
                                        linear_top.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }, 800);

                        //滑动到底部再次添加数据，滑倒尽头！

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("aa", "visibleLastIndex2-->" + firstVisibleIndex);
                                // Loads when the first visible item is within 10 of the end, e.g.
                                // total 20 with first visible 12 gives 12 >= 10; startIndex
                                // becomes 20, the row count. A page already asked for is not
                                // asked for again.
                                if (firstVisibleIndex >= visibleComCount - 10 && startIndex < visibleComCount) {
                                    //去重
                                    startIndex = visibleComCount;
                                    Log.i("aa", "startIndex-->" + startIndex);

                                    // The callback runs when the page arrives; it merges before
                                    // posting, so wishHandler always receives a complete list.
                                    initData2(wishgourl + startIndex, new getbean4Callback() {
                                        @Override
                                        public void onSuccess(final WishGone result) {
                                            // The next page follows the places already shown.
                                            if (!"V".equals(result.getFlag())) {
                                                // Prepends the adapter's current list, e.g. 20 shown
                                                // plus 10 fetched gives 30 items with the new ones
                                                // at positions 20 to 29.
                                                result.getList().addAll(0, mywishadapterm.getWishgonebean().getList());
                                            }
                                            // Sent to wishHandler, which swaps the merged object
                                            // into the adapter.
                                            Message msg = Message.obtain(wishHandler);
                                            msg.what = UPDATEWISHUI;
                                            msg.obj = result;
                                            msg.sendToTarget();
                                        }
                                    });
                                }

                            }
                        }, 500);
                        break;

                    default:
                        break;
                }
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // visibleComCount holds the adapter's item count.
                firstVisibleIndex = firstVisibleItem;
                visibleComCount = totalItemCount;
            }
        });
    }

    /**
     * Fetches the user's profile by id on the shared queue, parses it into UserMsgBean and sends
     * LOADDATA to mhandler1; the empty error listener leaves the header counts unchanged on
     * failure.
     */
    private void getDataFromNet() {
        String Settingurl = userMsg + "?userId=" + MyApplication.getUserId_2();

        RequestQueue httpQueue = MyApplication.getHttpQueue();
        StringRequest StringRequest1 = new StringRequest(Request.Method.GET, Settingurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                wishuserbean = gson.fromJson(response, UserMsgBean.class);
                // obtainMessage ties the message to mhandler1, so the counts are set in its
                // handleMessage.
                Message msg = mhandler1.obtainMessage();
                msg.what = LOADDATA;
                msg.obj = wishuserbean;
                mhandler1.sendMessage(msg);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        httpQueue.add(StringRequest1);


    }


    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that builds the fragment.
     */
    Handler mhandler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOADDATA:
                    // The counts come from the wishuserbean field, which the listener assigned
                    // just before sending this message.
                    String wishcountdata = wishuserbean.getUser().getWishCount();
                    // The fan count is concatenated with the suffix "粉丝", so it is shown as text
                    // whatever type getFansCount returns.
                    String fanscountdata = wishuserbean.getUser().getFansCount() + "粉丝";
                    wishcount.setText(wishcountdata);

                    fanscount.setText(fanscountdata);

                    break;
            }
        }

    };

    Handler wishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATEWISHUI:
                    // The posted page becomes the fragment's current data even when its flag is
                    // "V".
                    wishgonebean = (WishGone) msg.obj;
                    // A response whose flag is "V" leaves the grid as it is; any other flag
                    // updates it.
                    if (!("V".equals(wishgonebean.getFlag()))) {
                        // 获取到了网络数据
                        if (mywishadapterm == null) {
                            // 刚刚联网成功
                            mywishadapterm = new mywishadapter(wishPullToRefresh.getContext(), wishgonebean);
                            // The first page after onCreateView creates the adapter and binds it
                            // to the grid here.
                            wishPullToRefresh.setAdapter(mywishadapterm);
                            mywishadapterm.notifyDataSetChanged();
                        } else {
                            // 需要上拉或拖拽加载的第二次联网
                            // A further page arrives with the places already shown before it.
                            mywishadapterm.setWishgonebean(wishgonebean);
                            mywishadapterm.notifyDataSetChanged();
                        }
                    }

                    break;
            }

        }
    };


    /**
     * Backs the grid with the item list inside a WishGone object; each cell shows the picture
     * through ImageLoader and the object name.
     */
    class mywishadapter extends BaseAdapter {
        /**
         * Shadows the fragment's field of the same name; wishHandler swaps it through
         * setWishgonebean before calling notifyDataSetChanged.
         */
        WishGone wishgonebean;
        private Context context;
        LayoutInflater inflater;

        /**
         * Item for the current getView call, overwritten at the start of each call.
         */
        private WishGone.Viewspotwish beandetail;

        public   WishGone getWishgonebean() {
            return wishgonebean;
        }

        public   void setWishgonebean(WishGone wishgonebean) {
            this.wishgonebean = wishgonebean;
        }

        public mywishadapter(Context context, WishGone bean) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.wishgonebean = bean;
        }

        @Override
        public int getCount() {
            // The count comes straight from the list, so swapping in a longer merged list and
            // notifying the grid shows the added cells.
            return wishgonebean.getList().size();
        }

        @Override
        public Object getItem(int position) {
            return wishgonebean.getList().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, since the list has no other stable key here.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled cells carry their ViewHolder as a tag, so findViewById runs only when a
            // cell is first inflated.
            ViewHolder holder;
            beandetail = wishgonebean.getList().get(position);
            if (convertView == null) {


                convertView = inflater.inflate(R.layout.fragment_wishplace_gv_item, parent, false);

                holder = new ViewHolder();
                holder.iv = (ImageView) convertView.findViewById(R.id.place_wish_gv_item_image);
                holder.icon = (ImageView) convertView.findViewById(R.id.place_wish_gv_item_icon);
                holder.title = (TextView) convertView.findViewById(R.id.place_wish_gv_item_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // Items without a picture skip the image load; the title is set for every cell.
            if (beandetail.getPicture() != null) {
                //获取图片的路径
                String wishpic = beandetail.getPicture().getPicPath();
                ImageLoader.getInstance().displayImage(wishpic, holder.iv);
            }
            holder.title.setText(beandetail.getObjectName());
            return convertView;
        }


        class ViewHolder {
            ImageView iv;
            ImageView icon;
            TextView title;
        }
    }

    /**
     * Fills the header from values kept in MyApplication: the nickname with the suffix "想去的地方" and
     * the avatar path, which xUtils BitmapUtils loads into the image view.
     */
    private void initData() {
        nickname.setText(MyApplication.getUserNickName() + "想去的地方");

        headpic = MyApplication.getHeadpathurl();


        BitmapUtils bu = new BitmapUtils(getActivity());
        bu.display(headpicview, headpic);
    }

}
