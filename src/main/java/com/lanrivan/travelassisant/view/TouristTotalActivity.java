/*
 * Hosts a pager of five fragments together with a search icon and a dropdown grid of ten category
 * entries. onCreate sets up the window, the close button and the pager, then initData fills
 * popData before initViews and setListeners wire the search icon and the more-select row into
 * onClick. Tapping the more-select row toggles a PopupWindow: when none is showing, a fresh popup
 * is built and shown below the row, otherwise the visible one is dismissed. The search icon opens
 * TouristSearchActivity. popData is shared by every grid adapter created here, so its keys must
 * match the from-keys each SimpleAdapter uses.
 */
package com.lanrivan.travelassisant.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.lanrivan.travelassisant.adapter.MyPagerAdapter;
import com.lanrivan.travelassisant.fragment.PagerFragment2;
import com.lanrivan.travelassisant.fragment.PagerFragment3;
import com.lanrivan.travelassisant.fragment.PagerFragment4;
import com.lanrivan.travelassisant.fragment.PagerFragment5;
import com.lanrivan.travelassisant.fragment.PagerFragment6;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TouristTotalActivity extends FragmentActivity implements
		OnClickListener{
	private ImageView ivTouristSearch,delete;
	private PopupWindow popupWindow;
	private View layout,layoutMiddle,layoutGv;
	/**
	 * gvPopupList belongs to the popup built in initPopupWindow, menupopListData to the one built
	 * in onClick.
	 */
	private GridView gvPopupList,menupopListData;
	
	private ViewPager viewPager;
	private List<Map<String, Object>> list;
	private ArrayList<Map<String, Object>> popData;//弹出viewshowup
	private SimpleAdapter adapter1;//弹出GridView adapter
	/**
	 * moreSelect anchors the dropdown, viewLayout's bottom coordinate feeds its vertical offset,
	 * and maoxian is hidden when the initPopupWindow popup closes.
	 */
	private RelativeLayout moreSelect,viewLayout,maoxian;
	
	//地点和图标
	int[] images = { R.drawable.wu,  R.drawable.fenghuang, R.drawable.dameisha_a,  R.drawable.dong, R.drawable.huale };
	/**
	 * title, images and adress are index-matched for getData, which walks images.length, so title
	 * and adress need at least that many entries.
	 */
	String[] title = { "梧桐山",  "凤凰山", "大梅沙","东部华侨城","欢乐谷"};
	/**
	 * popImg and popTv are parallel; initData iterates popImg.length (ten entries) and reads popTv
	 * at the same index.
	 */
	int[] popImg = { R.drawable.sheji_1, R.drawable.beibaoke_1,R.drawable.qiongyou_1, R.drawable.lishi_1,
			R.drawable.dangdi, R.drawable.shehua_, R.drawable.yeshenghuo_1, R.drawable.huwai_1,R.drawable.zongjia_1,
			R.drawable.xuesheng_1 };
	String[] adress = { "深圳市罗湖区茂仔村137","深圳市宝安区福永镇凤凰村","深圳市盐田区盐葵路大梅沙段148号","深圳市盐田区大梅沙东部华侨城","深圳市南山区华侨城"};
	String[] popTv = { "设计", "背包客", "穷游", "历史", "当地", "奢华", "夜生活","户外", "宗教", "学生" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, since a window feature cannot be requested once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tourist_total);
		Drawable drawable = getResources().getDrawable(R.drawable.bkcolor);
		getWindow().setBackgroundDrawable(drawable);
		
		//退出自带Activity
		delete = (ImageView) findViewById(R.id.activity_tourist_delete);
		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TouristTotalActivity.this.finish();
			}
		});

		// Five fragments are created anew on every onCreate and handed, in this order, to
		// MyPagerAdapter together with the support fragment manager.
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new PagerFragment2());
		fragments.add(new PagerFragment3());
		fragments.add(new PagerFragment4());
		fragments.add(new PagerFragment5());
		fragments.add(new PagerFragment6());
		viewPager = (ViewPager) findViewById(R.id.activity_tourist_total_viewpager);
		MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(adapter);

		// initData must run before any popup opens, because every popup adapter reads popData;
		// initViews must precede setListeners, which dereferences the views it looks up.
		initData();
		initViews();
		setListeners();
	}
	private void initViews() {
		// 搜素
		ivTouristSearch = (ImageView) findViewById(R.id.tourist_search_iv);
		// more_select_rel is searched inside select_item_layout rather than the whole tree, so if
		// select_item_layout is absent findViewById returns null and the chained call throws.
		moreSelect = (RelativeLayout) findViewById(R.id.select_item_layout).findViewById(R.id.more_select_rel);
		
		viewLayout = (RelativeLayout) findViewById(R.id.child_rel);
		maoxian = (RelativeLayout) findViewById(R.id.maoxian_rel);
	}

	private void setListeners() {
		ivTouristSearch.setOnClickListener(this);
		moreSelect.setOnClickListener(this);
	}

	/**
	 * Builds one map per popImg entry under the keys popImage and popText, the same keys both
	 * popup adapters bind.
	 */
	private void initData() {
		//弹出viewshowup
		popData = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < popImg.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("popImage", popImg[i]);
			map.put("popText", popTv[i]);
			popData.add(map);
		}
	}

	/**
	 * Inflates the category grid, wraps it in a full-width, content-height focusable PopupWindow,
	 * binds popData, and dismisses on an item tap or an outside touch; on dismissal the
	 * more-select row is shown again and maoxian is hidden.
	 */
	private void initPopupWindow() {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		layout = layoutInflater.inflate(R.layout.tourist_search_select_gv,
				null);
		gvPopupList = (GridView) layout
				.findViewById(R.id.tourist_searcl_select_gridview);
		popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 填充焦点
		popupWindow.setFocusable(true);
		gvPopupList.setAdapter(new SimpleAdapter(this, popData,
				R.layout.tourist_search_select_gv_item, new String[] {
						"popImage", "popText" }, new int[] {
						R.id.select_gv_item_image, R.id.select_gv_item_tv }));
		gvPopupList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				popupWindow.dismiss();
			}
		});
		// measure(0,0) passes an UNSPECIFIED spec for both dimensions, letting the grid compute
		// its natural size.
		gvPopupList.measure(0,0);
		ColorDrawable dw = new ColorDrawable(0xffffffff);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setOutsideTouchable(true);// 设置点外边popWindow消失
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				moreSelect.setVisibility(View.VISIBLE);
				maoxian.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Builds one map per images entry under the keys images, title and adress, storing the result
	 * in the list field as well as returning it.
	 */
	private List<Map<String, Object>> getData() {
		list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < images.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("images", images[i]);
			map.put("title", title[i]);
			map.put("adress", adress[i]);
			list.add(map);
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_select_rel:
			// A showing popup is dismissed; otherwise a new layout, grid, adapter and popup are
			// created on every open, replacing the previous popupWindow reference.
			if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                layoutMiddle = getLayoutInflater().inflate(R.layout.tourist_search_select_gv, null);
                menupopListData = (GridView) layoutMiddle.findViewById(R.id.tourist_searcl_select_gridview);
                SimpleAdapter listAdapter = new SimpleAdapter(this, popData, R.layout.tourist_search_select_gv_item, new String[] { "popImage", "popText" }, new int[] {R.id.select_gv_item_image, R.id.select_gv_item_tv });
                menupopListData.setAdapter(listAdapter);
                menupopListData.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                });
                // FILL_PARENT has the same value as MATCH_PARENT, so the popup spans the full
                // width while its height wraps the grid.
                popupWindow= new PopupWindow(layoutMiddle, AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                ColorDrawable cd = new ColorDrawable(0x00000000);//透明
                popupWindow.setBackgroundDrawable(cd);
                popupWindow.setAnimationStyle(R.style.PopupAnimation);//  设置窗口以动画效果出现
                popupWindow.update();
                popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupWindow.setTouchable(true);// 克塔Touch焦点
                popupWindow.setOutsideTouchable(true);// 设置是否允许在外点击消失
                popupWindow.setFocusable(true);// 可获取获得焦点
                // getBottom is relative to viewLayout's parent and only meaningful after layout;
                // the yoff below is that bottom minus twice the row height, e.g. a bottom of 300px
                // with a 60px row gives an offset of 180px below the row's lower edge.
                int topBarHeight=viewLayout.getBottom();//获取viewLayout的底部坐标
				popupWindow.showAsDropDown(moreSelect,0,topBarHeight-moreSelect.getHeight()*2);  //在弹出窗口的位置
                // Installed after showing: an ACTION_OUTSIDE event dismisses the popup and
                // consumes the touch, and every other event returns false so the popup content
                // still receives it.
                popupWindow.setTouchInterceptor(new OnTouchListener(){
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            popupWindow.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
            }
			break;
		case R.id.tourist_search_iv:
			// Opens the search screen on top of this one; TouristSearchActivity finishes itself on
			// cancel or on a category tap, which returns here.
			startActivity(new Intent(this,TouristSearchActivity.class));
			break;
		default:
			break;
		}

	}

}
