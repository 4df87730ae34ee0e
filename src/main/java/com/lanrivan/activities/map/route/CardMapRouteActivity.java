/*
 * Shows a Baidu map with route options from the user's last stored location to a destination
 * passed in the launching intent as "endPoint", "lat" and "lng". onCreate calls findView, which
 * sets up the map, a one-shot location client and the tabs and list, and then calls initView,
 * which starts a transit search. The route-plan callbacks fill the shared RouteBean list, refresh
 * its adapter and draw the first line. The tabs switch between transit, driving and walking,
 * reusing cached lines or searching again. Tapping a list item redraws that line.
 */
package com.lanrivan.activities.map.route;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.activities.map.RouteBean;
import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.common.view.ShowDialogTool;
import com.lanrivan.configs.Colors;
import com.lanrivan.configs.Config;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.sms.bean.Route;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep.TransitRouteStepType;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.OpenClientUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 卡片详情地图路径
 * 
 *
 */
public class CardMapRouteActivity extends BaseActivity implements
		OnGetRoutePlanResultListener, View.OnClickListener{

	/**
	 * title and route_tv belong to the detached marker template view, not to the activity layout.
	 * Their text is set just before each snapshot of that view into a marker bitmap.
	 */
	private TextView title;
	private TextView route_tv;
	// 地图
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	// 搜索相关
	private RoutePlanSearch mSearch = null; // 搜索模块，也可去掉地图模块独立使用
	// marker图标
	private BitmapDescriptor markerBitmap;
	// 搜索的起点和终点
	private PlanNode startNode;
	/**
	 * Built once in initView and reused by every later search, retry and tab switch.
	 */
	private PlanNode endNode;

	private ListView listview;
	/**
	 * The list holds one summary per route line of the mode shown last. Position i matches line i
	 * of that mode's line list, and each bean's method code (0 transit, 1 driving, 2 walking)
	 * tells the item click handler which list to index.
	 */
	private List<RouteBean> list;
	private RouteAdapter adapter;
	
	/**
	 * Per-mode caches of the last successful search. onTag redraws from a non-empty cache instead
	 * of searching again.
	 */
	private List<TransitRouteLine> listAll;
	private List<WalkingRouteLine> listWalkAll;
	private List<DrivingRouteLine> listDriveAll;
	
	
	/**
	 * Destination from the intent. It is the end of every search, the fallback marker position and
	 * the navigation end point.
	 */
	private LatLng disLatLng;
	private String endPointString = "";


	private TextView bus_tv;
	private TextView drive_tv;
	private TextView walk_tv;
	private ImageView my_loc_iv;
	private ImageView zoom_in_iv;
	private ImageView zoom_out_iv;
	/**
	 * Gates a single retry in the three result handlers. While it is false, a failed result
	 * repeats the same search and sets it to true. Once it is true, a failure centres the map on
	 * the destination, drops a flag marker and empties the list. A successful driving result also
	 * sets it.
	 */
	private boolean isLocSeccess = false;
	public MyLocationListenner myListener = new MyLocationListenner();
	private LocationClient mLocClient;
	/**
	 * Inflated with no parent, so it is never on screen. It only serves as the template rendered
	 * into marker bitmaps.
	 */
	private View view = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK has to be initialised before setContentView, because the layout inflates a
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_card_map_route);
		
		// 设置Title
		setTitleBackgroundColor(Colors.red);
		setTitleLeftImage(R.drawable.icon38_return_2);//设置左边按钮的图片
		endPointString = getIntent().getStringExtra("endPoint");
		// Fallback coordinates, used only when the intent carries no "lat" or "lng" extra.
		double lat = getIntent().getDoubleExtra("lat", 22.550076);
		double lng = getIntent().getDoubleExtra("lng", 114.059224);
		setActivityTitle(endPointString);
		setActivityTitleColor(Colors.white);
		
		
		disLatLng = new LatLng(lat, lng);
		UMeng.init(false);
		// The order matters: findView creates the map, list and adapter that initView's
		// asynchronous search results write into.
		findView();
		initView();
		
		// The first route result callback to arrive closes this dialog, whether it succeeded or
		// failed.
		ShowDialogTool.showProgressDialog(CardMapRouteActivity.this, "正在加载");
		note(10000);
	}
	
	
	@Override
	public void findView() {
		//得到view对象
		view = LayoutInflater.from(getApplicationContext()).inflate(
							R.layout.map_marker_icon, null);
		title = (TextView) view.findViewById(R.id.title);
		route_tv = (TextView) view.findViewById(R.id.route);
		
		my_loc_iv = (ImageView) findViewById(R.id.my_loc_iv);
		zoom_in_iv = (ImageView) findViewById(R.id.zoom_in_iv);
		zoom_out_iv = (ImageView) findViewById(R.id.zoom_out_iv);
		
		my_loc_iv.setOnClickListener(this);
		zoom_in_iv.setOnClickListener(this);
		zoom_out_iv.setOnClickListener(this);
		
		findViewById(R.id.nav_tv).setOnClickListener(this);
		
		// 获取地图控件引用
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// 去掉缩放
		mMapView.showZoomControls(false);
		// 去掉旋转
		mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
		// 去掉俯视
		mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
		// 去掉指南针
		mBaiduMap.getUiSettings().setCompassEnabled(false);
		// This must be on for the setMyLocationData calls in the listener to draw the location
		// dot.
		mBaiduMap.setMyLocationEnabled(true);
		
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setIsNeedAddress(true);
		// A scan span of 0 asks for a single fix per start(). The my-location button calls start()
		// again to get a fresh one.
		option.setScanSpan(0);
		mLocClient.setLocOption(option);
		mLocClient.start();
		
		
		// Creates the RouteBean list, the line caches and the adapter, so they exist before any
		// search result arrives.
		initViewPager();
	}


	@Override
	public void initView() {
		// 设置起终点信息
		startNode = PlanNode.withLocation(MyApplication.getMyLocation());
		endNode = PlanNode.withLocation(disLatLng);
		// 实例化路线检索对象
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);

		// onselect is fixed at 0, so only the transit search runs at startup. Driving and walking
		// are searched when their tabs are tapped.
		int onselect = 0;
		switch (onselect) {
		case 0:
			// 公交路线规划(必须设置路线规划的城市或地区)
			mSearch.transitSearch((new TransitRoutePlanOption()).from(startNode).city(Config.currentAreaName).to(endNode));
			break;
		case 1:
			// 驾车路线规划
			mSearch.drivingSearch((new DrivingRoutePlanOption()).from(startNode).to(endNode));
			break;
		default:
			break;
		}

	}

	@Override
	protected void onPause() {
		UMeng.activityOnPause(CardMapRouteActivity.this, "CardMapRouteActivity");
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		UMeng.activityOnResume(CardMapRouteActivity.this, "CardMapRouteActivity");
		// MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Location display is switched off and the client stopped before the map view is
		// destroyed.
		mBaiduMap.setMyLocationEnabled(false);
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient.stop();
		}
		// MapView的生命周期与Activity同步，当activity销毁时需调用MapView.onDestroy()
		mMapView.onDestroy();
		mSearch.destroy();
		// With mMapView null, the location listener ignores any fix that arrives after
		// destruction.
		mMapView = null;
		if (null != markerBitmap) {
			markerBitmap.recycle();
		}
		list = null;
		super.onDestroy();
	}

	// 图标标注
	private void showMarker(LatLng nLatLng) {

		// Each call creates a new descriptor and adds a marker on top of any overlays already on
		// the map.
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.flag);
		OverlayOptions option = new MarkerOptions().position(nLatLng).icon(
				bitmap);
		mBaiduMap.addOverlay(option);
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		ShowDialogTool.closeProgressDialog(CardMapRouteActivity.this);
		Log1.i("驾车结果1",String.valueOf(result));
		// A null or failed result triggers one repeat of the driving search. A second failure
		// shows the destination and an empty list, and the method returns either way.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			// 第一次失败时重新检索驾车路线
			if(!isLocSeccess){
				isLocSeccess = true;
				mSearch.drivingSearch((new DrivingRoutePlanOption())
						.from(startNode).to(endNode));
			}else {
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(disLatLng));
				showMarker(disLatLng);
				Toast.makeText(CardMapRouteActivity.this, "抱歉，未找到合适的路线", Toast.LENGTH_SHORT).show();
				adapter.setList(new ArrayList<RouteBean>());
				adapter.notifyDataSetChanged();
			}
			
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			//起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			isLocSeccess = true;
			listDriveAll = result.getRouteLines();
			Log1.i("驾车结果路线",result.getRouteLines().size());
			getDriveList();
		}

	}
	private void getDriveList() {
		
		// The overlay is also registered as the map's marker click listener, so it handles clicks
		// on the markers it adds.
		DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(
				mBaiduMap);
		
		mBaiduMap.setOnMarkerClickListener(overlay);
		// Only the first suggested line is drawn. The others become list rows that can be tapped
		// to draw them.
		DrivingRouteLine route = listDriveAll.get(0);
		overlay.setData(route);
		overlay.addToMap();
		overlay.zoomToSpan();
		
		list.clear();
		// One bean per line with method 1. Distance and duration are copied from the line, while
		// node name and steps stay empty and 0 because driving has no stations.
		for (int i = 0; i < listDriveAll.size(); i++) {
			DrivingRouteLine line = listDriveAll.get(i);
			RouteBean bean = new RouteBean();
			bean.setMethod(1);
			bean.setDistance(line.getDistance());
			bean.setNodeName("");
			bean.setSteps(0);
			bean.setTime(line.getDuration());
			list.add(bean);
		}
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}
	

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		ShowDialogTool.closeProgressDialog(CardMapRouteActivity.this);
		Log1.i("TransitRouteResult结果1",String.valueOf(result));
		// Same single-retry handling as the driving callback, repeating the transit search with
		// the same city.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			if(!isLocSeccess){
				isLocSeccess = true;
				mSearch.transitSearch((new TransitRoutePlanOption())
					.from(startNode).city(Config.currentAreaName).to(endNode));
			}else {
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(disLatLng));
				showMarker(disLatLng);
				Toast.makeText(CardMapRouteActivity.this, "抱歉，未找到合适的路线", Toast.LENGTH_SHORT).show();
				adapter.setList(new ArrayList<RouteBean>());
				adapter.notifyDataSetChanged();
			}
			
			
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			
			listAll = (ArrayList<TransitRouteLine>) result.getRouteLines();
			getTransitList();
		}

	}
	private void getTransitList() {
		
		list.clear();
		for (int i = 0; i < listAll.size(); i++) {
			TransitRouteLine line = listAll.get(i);
			RouteBean bean = new RouteBean();
			List<TransitStep> steps = line.getAllStep();
			int step = 0;
			int distance = 0;
			String title ="";
			// Walking steps add to distance, and subway and bus steps add stations and a title.
			// For example, steps walk 300 m, bus "B1" with 5 stops and subway "L2" with 3 stops
			// give distance 300, steps 8 and title "B1/L2/".
			for(int j=0; j<steps.size(); j++){
				if(steps.get(j).getStepType().equals(TransitRouteStepType.WAKLING)){
					distance += steps.get(j).getDistance();
				}else if(steps.get(j).getStepType().equals(TransitRouteStepType.SUBWAY)){
					step += steps.get(j).getVehicleInfo().getPassStationNum();
					title += steps.get(j).getVehicleInfo().getTitle()+"/";
				}else if(steps.get(j).getStepType().equals(TransitRouteStepType.BUSLINE)){
					step += steps.get(j).getVehicleInfo().getPassStationNum();
					title += steps.get(j).getVehicleInfo().getTitle()+"/";
				}
			}
			bean.setMethod(0);
			bean.setDistance(distance);
			// 去掉末尾的"/"
			if(title.length() > 0){
				title = title.substring(0,title.length()-1);
			}
			bean.setNodeName(title);
			bean.setSteps(step);
			bean.setTime(line.getDuration());
			list.add(bean);
		}
		adapter.setList(list);
		adapter.notifyDataSetChanged();
		upTransitRouteMethod(0);
	}
	/**
	 * method is an index into listAll. getTransitList passes 0, and a list tap passes the tapped
	 * position.
	 */
	private void upTransitRouteMethod(int method) {
		
		/**
		 * 解析路线
		 */
		mBaiduMap.clear();// 清除上次路线
		
		TransitRouteLine route = listAll.get(method);
		TransitRouteOverlay overlay = new MyTransitRouteOverlay(mBaiduMap);
		mBaiduMap.setOnMarkerClickListener(overlay);
		overlay.setData(route);
		overlay.addToMap();
		overlay.zoomToSpan();

		List<TransitStep> stepsls = route.getAllStep();
		Log1.i("TransitStep--size", stepsls.size());
		
		// Ensures only the first vehicle step gets a marker at its entrance. Each later vehicle
		// step only gets an exit marker.
		boolean isFirst = true;
		for (int i = 0; i < stepsls.size(); i++) {
			Log1.i("i="+i, "=============================");
			Route ro = new Route();
			String entrance = stepsls.get(i).getEntrance().getTitle();
			ro.setEntranceTitle(entrance);
			String exit = stepsls.get(i).getExit().getTitle();
			ro.setExitTitle(exit);
			Log1.i("entrance",entrance);
			Log1.i("exit",exit);
			Log1.i("distance",stepsls.get(i).getDistance());
			String instruction = stepsls.get(i).getInstructions();
			ro.setInstructions(instruction);
			Log1.i("instruction",instruction);
			
			// Walking steps get no station markers. Only subway and bus steps enter the else
			// branch.
			if(stepsls.get(i).getStepType().equals(TransitRouteStepType.WAKLING)){
				ro.setStepType("walking");
				ro.setVehicleInfoTitle("");
			}else{
				if(stepsls.get(i).getStepType().equals(TransitRouteStepType.SUBWAY)){
					ro.setStepType("subway");
				}else if(stepsls.get(i).getStepType().equals(TransitRouteStepType.BUSLINE)){
					ro.setStepType("bus");
				}
				
				Log1.i("price",stepsls.get(i).getVehicleInfo().getTotalPrice());
				Log1.i("getPassStationNum",stepsls.get(i).getVehicleInfo().getPassStationNum());
				
				// The template is filled with the boarding station name and line title, then
				// rendered into a bitmap for a marker anchored at its bottom-left on the station.
				if(isFirst){
					RouteNode note1 = stepsls.get(i).getEntrance();
					title.setText(note1.getTitle());
					VehicleInfo info = stepsls.get(i).getVehicleInfo();
					if(info != null){
						route_tv.setVisibility(View.VISIBLE);
						route_tv.setText(info.getTitle());
					}else{
						route_tv.setVisibility(View.GONE);
					}
					// fromView renders the template's current text, so each marker keeps the text
					// set just before this call even after the shared views change.
					markerBitmap = BitmapDescriptorFactory.fromView(view);
					if(markerBitmap != null){
						MarkerOptions options = new MarkerOptions().icon(markerBitmap)
																.position(note1.getLocation()).anchor(0, 1);
						mBaiduMap.addOverlay(options);
						// isFirst is cleared only when a bitmap was created, so a null bitmap
						// moves the entrance marker to the next vehicle step.
						isFirst = false;
					}
				}
				if(stepsls.get(i).getVehicleInfo() != null){
					ro.setVehicleInfoTitle(stepsls.get(i).getVehicleInfo().getTitle());
				}else{
					ro.setVehicleInfoTitle("");
				}
				
				// Every vehicle step gets a marker at its exit station, labelled with that
				// station's name.
				RouteNode note2 = stepsls.get(i).getExit();
				title.setText(note2.getTitle());
				// The label shows the line two steps ahead, so it skips the walking step in
				// between. With steps [walk, bus, walk, subway], at i = 1 the bus exit marker
				// shows the subway title from step 3. Near the end, route_tv keeps its previous
				// text.
				if(i+2 <= stepsls.size()-1){
					VehicleInfo info = stepsls.get(i+2).getVehicleInfo();
					if(info != null){
						route_tv.setVisibility(View.VISIBLE);
						route_tv.setText(info.getTitle());
					}else{
						route_tv.setVisibility(View.GONE);
					}
				}
				markerBitmap = BitmapDescriptorFactory.fromView(view);
				if(markerBitmap != null){
					MarkerOptions options2 = new MarkerOptions().icon(markerBitmap)
																.position(note2.getLocation()).anchor(0, 1);
					mBaiduMap.addOverlay(options2);
				}
			}
			Log1.i("route",ro.toString());
		}
	}
	

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		ShowDialogTool.closeProgressDialog(CardMapRouteActivity.this);
		Log1.i("WalkingRouteResult结果1",String.valueOf(result));
		// Same single-retry handling, repeating the walking search.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			if(!isLocSeccess){
				isLocSeccess = true;
				mSearch.walkingSearch((new WalkingRoutePlanOption()).from(startNode).to(endNode));
			}else {
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(disLatLng));
				showMarker(disLatLng);
				Toast.makeText(CardMapRouteActivity.this, "抱歉，未找到合适的路线", Toast.LENGTH_SHORT).show();
				adapter.setList(new ArrayList<RouteBean>());
				adapter.notifyDataSetChanged();
			}
			
			
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			Log1.i("步行结果路线",result.getRouteLines().size());
			listWalkAll = result.getRouteLines();
			getWalkList();
			
		}

	}
	private void getWalkList() {
		
		// Draws the first walking line and zooms to it. Tapping a list row draws the others.
		WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaiduMap);
		mBaiduMap.setOnMarkerClickListener(overlay);
		WalkingRouteLine route = listWalkAll.get(0);
		overlay.setData(route);
		overlay.addToMap();
		overlay.zoomToSpan();
		
		list.clear();
		for (int i = 0; i < listWalkAll.size(); i++) {
			WalkingRouteLine line = listWalkAll.get(i);
			RouteBean bean = new RouteBean();
			String title = "";
			// Method 2 sends taps on these rows to the walking branch. Node name and steps stay
			// empty and 0.
			bean.setMethod(2);
			bean.setDistance(line.getDistance());
			bean.setNodeName(title);
			bean.setSteps(0);
			bean.setTime(line.getDuration());
			list.add(bean);
		}
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}

	public void startNavi() {
		
		// 终点
		LatLng endPt = disLatLng;
		// The start is read from the stored location at tap time, unlike startNode, which was
		// fixed in initView.
		NaviParaOption para = new NaviParaOption().startPoint(MyApplication.getMyLocation())
				.endPoint(endPt).startName("start").endName("end");
		
		try {
			// Web navigation is allowed as a fallback. If the Baidu Map app is missing or too old,
			// the exception leads to the install prompt.
			BaiduMapNavigation.setSupportWebNavi(true);
			BaiduMapNavigation.openBaiduMapNavi(para, this);
		} catch (BaiduMapAppNotSupportNaviException e) {
			e.printStackTrace();
			showDialog();
		}
	}
	
	public void showDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Asks the SDK helper to open the download of the latest Baidu Map app.
				OpenClientUtil.getLatestBaiduMapApp(getApplicationContext());
			}
		});
		
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		builder.create().show();
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		case R.id.my_loc_iv:
			// Reapplying the options and calling start() again requests a new single fix. The
			// listener then recentres the map on it.
			if(mLocClient != null){
				LocationClientOption option = new LocationClientOption();
				option.setOpenGps(true); // 打开gps
				option.setCoorType("bd09ll"); // 设置坐标类型
				option.setIsNeedAddress(true);
				option.setScanSpan(0);
				mLocClient.setLocOption(option);
				mLocClient.start();
			}else{
				mLocClient = new LocationClient(this);
				mLocClient.registerLocationListener(myListener);
				LocationClientOption option = new LocationClientOption();
				option.setOpenGps(true); // 打开gps
				option.setCoorType("bd09ll"); // 设置坐标类型
				option.setIsNeedAddress(true);
				option.setScanSpan(0);
				mLocClient.setLocOption(option);
				mLocClient.start();
			}
			break;
		case R.id.zoom_in_iv://放大
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
			break;
		case R.id.zoom_out_iv://缩小
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
			break;
		// Tab ids map to onTag codes 0, 1 and 2, which match the RouteBean method codes.
		case R.id.bus_tv://公交
			onTag(0);
			break;
		case R.id.drive_tv://驾车
			onTag(1);
			break;
		case R.id.walk_tv://步行
			onTag(2);
			break;
		case R.id.nav_tv://导航
			startNavi();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 初始化出行方式标签和路线列表
	 */
	private void initViewPager() {
		
		bus_tv = (TextView) findViewById(R.id.bus_tv);
		drive_tv = (TextView) findViewById(R.id.drive_tv);
		walk_tv = (TextView) findViewById(R.id.walk_tv);
		bus_tv.setOnClickListener(this);
		drive_tv.setOnClickListener(this);
		walk_tv.setOnClickListener(this);

		listview = (ListView) findViewById(R.id.listview);
		list = new ArrayList<RouteBean>();
		listAll = new ArrayList<TransitRouteLine>();
		listWalkAll = new ArrayList<WalkingRouteLine>();
		listDriveAll = new ArrayList<DrivingRouteLine>();
		adapter = new RouteAdapter(this, list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The clicked bean's method picks the line list, and position indexes into it.
				// This holds because each list builder fills the beans in the same order as its
				// line list.
				switch (list.get(position).getMethod()) {
				case 0:// 公交
					upTransitRouteMethod(position);
					break;
				case 1:// 驾车
					// The map is cleared first so only the chosen line's overlay stays visible.
					mBaiduMap.clear();
					DrivingRouteOverlay overlay2 = new MyDrivingRouteOverlay(
							mBaiduMap);
					mBaiduMap.setOnMarkerClickListener(overlay2);
					overlay2.setData(listDriveAll.get(position));
					overlay2.addToMap();
					overlay2.zoomToSpan();

					break;
				case 2:// 步行
					mBaiduMap.clear();
					WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaiduMap);
					mBaiduMap.setOnMarkerClickListener(overlay);
					overlay.setData(listWalkAll.get(position));
					overlay.addToMap();
					overlay.zoomToSpan();
					break;
				default:
					break;
				}
			}

		});
	}
	/**
	 * Clears the map, then either redraws from the cached lines of the chosen mode or starts a new
	 * search whose callback fills the list. Finally it highlights the chosen tab in white on red
	 * and resets the other two to black on white.
	 */
	private void onTag(int current){
		switch (current) {
		case 0:
			mBaiduMap.clear();
			if(listAll.size() > 0){
				getTransitList();
			}else{
				mSearch.transitSearch((new TransitRoutePlanOption())
						.from(startNode).city(Config.currentAreaName).to(endNode));
			}
			bus_tv.setTextColor(Colors.white);
			bus_tv.setBackgroundColor(Colors.red);
			drive_tv.setTextColor(Colors.black);
			drive_tv.setBackgroundColor(Colors.white);
			walk_tv.setTextColor(Colors.black);
			walk_tv.setBackgroundColor(Colors.white);
			break;
		case 1:
			mBaiduMap.clear();
			if(listDriveAll.size() > 0){
				getDriveList();
			}else{
				mSearch.drivingSearch((new DrivingRoutePlanOption())
						.from(startNode).to(endNode));
			}
			drive_tv.setTextColor(Colors.white);
			drive_tv.setBackgroundColor(Colors.red);
			bus_tv.setTextColor(Colors.black);
			bus_tv.setBackgroundColor(Colors.white);
			walk_tv.setTextColor(Colors.black);
			walk_tv.setBackgroundColor(Colors.white);
			break;
		case 2:
			mBaiduMap.clear();
			if(listWalkAll.size() > 0){
				getWalkList();
			}else{
				mSearch.walkingSearch((new WalkingRoutePlanOption()).from(startNode).to(endNode));
			}
			walk_tv.setTextColor(Colors.white);
			walk_tv.setBackgroundColor(Colors.red);
			bus_tv.setTextColor(Colors.black);
			bus_tv.setBackgroundColor(Colors.white);
			drive_tv.setTextColor(Colors.black);
			drive_tv.setBackgroundColor(Colors.white);
			break;
		}
	}
	
	/**
	 * Each fix moves the location dot, recentres the map and stores the position app-wide, where
	 * initView and startNavi read it.
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null mMapView means onDestroy has run, so the fix is dropped.
			if (location == null || mMapView == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			LatLng cenpt = new LatLng(location.getLatitude(), location.getLongitude());
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(cenpt));
			Log1.i("aa", "定位我的位置--》");
			Log1.i("aa", "getLongitude--》"+location.getLongitude());
			Log1.i("aa", "getLatitude--》"+location.getLatitude());
			
			MyApplication.setMyLocation(new LatLng(location.getLatitude(), location.getLongitude()));
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * The three overlay subclasses add nothing to their bases. They bind each base route overlay
	 * to this map so it can draw lines and handle marker clicks.
	 */
	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {
		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}
	}

	private class MyTransitRouteOverlay extends TransitRouteOverlay {
		public MyTransitRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}
	}

	private class MyWalkingRouteOverlay extends WalkingRouteOverlay {
		public MyWalkingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}
	}
}
