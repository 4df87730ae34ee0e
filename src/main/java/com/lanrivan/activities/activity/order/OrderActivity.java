/*
 * Confirms and pays for an order on an activity, using the priceId, activityId and routing extras
 * taken from the Intent. Each onResume calls initData, which parses the server reply with Gson
 * into bean1 (flag, tel, linkman) and bean (the activity detail), then fills the views through
 * init2. The quantity lives in count and is kept in step with num_et by the plus and minus buttons
 * and by a TextWatcher, and every change recomputes the total. The pay button builds a
 * CreateOrderBean and sends it through CreatOrder. An Alipay reply with flag "Y" opens
 * ALiPayActivity with the order extras, and a WeChat reply with flag "Y" runs wechatPay, which
 * fetches payment parameters and sends a PayReq. bean and bean1 are written only by the initData
 * callback, and paying does nothing until bean is set.
 */
package com.lanrivan.activities.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.activities.activity.bean.ActivitiesDetail;
import com.lanrivan.activities.activity.bean.TagBean;
import com.lanrivan.activities.activity.order.bean.CreateOrderBean;
import com.lanrivan.activities.activity.order.bean.ServerOrderBean;
import com.lanrivan.activities.activity.order.server.CreatOrder;
import com.lanrivan.activities.activity.order.server.GetOrderData;
import com.lanrivan.common.ailipay.ALiPayActivity;
import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.common.view.ShowDialogTool;
import com.lanrivan.common.wxchatpay.Util;
import com.lanrivan.configs.Colors;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/** 确认订单 */
public class OrderActivity extends BaseActivity implements View.OnClickListener {

	private ImageView pic_iv;
	private TextView loc_tv, part_in_tv, label_tv;
	/** 活动title */
	private TextView title_tv;
	/** 时间 */
	private TextView time_tv;
	/** 金额价格 */
	private TextView prive_tv;
	/**
	 * Shows bean price × count. It is rewritten in four places: afterTextChanged, the plus and
	 * minus clicks, and init2.
	 */
	private TextView total_tv;
	/** 用户名 */
	private TextView user_name_tv, tel_tv;

	/**
	 * The pay_rela and wechat_rela rows make these two boxes act as a pair. pay_btn checks each
	 * box on its own, and if neither is checked no order is sent.
	 */
	private CheckBox pay_cb, wechat_cb;

	private EditText num_et;

	private Button pay_btn;

	private GetOrderData getData = new GetOrderData();

	/**
	 * Null until the first load with flag "Y"; the total updates and pay_btn check it first.
	 */
	private ActivitiesDetail bean;

	private int priceId, activityId;
	/**
	 * Starts at 1 to match the "1" that initView puts in num_et.
	 */
	private int count = 1;// 购买数量
	private int selectedPosition;
	private String groupId;
	
	private IWXAPI api;

	private ServerOrderBean bean1;
	/**未绑定手机号时点击取消标识，点击取消后不再跳绑定手机号的界面*/
	private boolean isCancel=false;
	/**活动详情的跳转标识*/
	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		setTitleBackgroundColor(Colors.red);
		setTitleLeftImage(R.drawable.icon38_return_2);
		setActivityTitle("确认订单");
		setActivityTitleColor(Colors.white);
		
		// Missing int extras become 0 and missing string extras null. A null from also means
		// selectedPosition is never forwarded.
		priceId = getIntent().getIntExtra("priceId", 0);
		activityId = getIntent().getIntExtra("activityId", 0);
		selectedPosition = getIntent().getIntExtra("selectedPosition", 0);
		from	= getIntent().getStringExtra("from");
		groupId	 =getIntent().getStringExtra("groupId") ;
		
		api = WXAPIFactory.createWXAPI(getApplicationContext(),"YOUR_WECHAT_APP_ID",false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		UMeng.init(false);
		
		findView();
		initView();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//进入时隐藏输入法
		// The dialog is closed only in the initData callback; onResume starts that load right
		// after onCreate.
		ShowDialogTool.showProgressDialog(this, "正在加载数据");
	}

	@Override
	public void findView() {
		pic_iv = (ImageView) findViewById(R.id.pic_iv);
		title_tv = (TextView) findViewById(R.id.title_tv);
		loc_tv = (TextView) findViewById(R.id.loc_tv);
		time_tv = (TextView) findViewById(R.id.time_tv);
		part_in_tv = (TextView) findViewById(R.id.part_in_tv);
		label_tv = (TextView) findViewById(R.id.label_tv);
		prive_tv = (TextView) findViewById(R.id.prive_tv);
		total_tv = (TextView) findViewById(R.id.total_tv);
		user_name_tv = (TextView) findViewById(R.id.user_name_tv);
		num_et = (EditText) findViewById(R.id.num_et);
		tel_tv = (TextView) findViewById(R.id.tel_tv);
		pay_cb = (CheckBox) findViewById(R.id.pay_cb);
		wechat_cb = (CheckBox) findViewById(R.id.wechat_cb);
		pay_btn = (Button) findViewById(R.id.pay_btn);
		
		findViewById(R.id.reduce_iv).setOnClickListener(this);
		findViewById(R.id.add_iv).setOnClickListener(this);
		pay_btn.setOnClickListener(this);
		findViewById(R.id.pay_rela).setOnClickListener(this);
		findViewById(R.id.wechat_rela).setOnClickListener(this);
		findViewById(R.id.bind_tv).setOnClickListener(this);

	}

	@Override
	public void initView() {
		// Set before the watcher is added, so this text does not pass through afterTextChanged.
		num_et.setText("1");

		num_et.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				// An empty field leaves count at its last value, which is why pay_btn tests the
				// text separately. Example: typing "3" at price 20.0 makes count 3 and shows "合计:
				// ¥60.0元".
				if(!OrderActivity.this.num_et.getText().toString().trim().equals("")){
					int count = Integer.parseInt(num_et.getText().toString()
							.trim());
					OrderActivity.this.count = count;
					if (bean != null) {
						float price = bean.getPrice() * count;
						total_tv.setText("合计: ¥" + price + "元");
					}
					Log1.i("count", count);
					Log1.i("num_et", num_et.getText().toString().trim());

				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reduce_iv:// 票数-1
			// This button never takes count below 1. setText also fires afterTextChanged, which
			// re-parses the same value.
			if (count > 1) {
				count--;
				num_et.setText(count + "");
				if (bean != null) {
					float price = bean.getPrice() * count;
					total_tv.setText("合计: ¥" + price + "元");
				}
			}

			break;
		case R.id.add_iv:// 票数+1
			// No upper limit is applied here.
			count++;
			num_et.setText(count + "");
			if (bean != null) {
				float price = bean.getPrice() * count;
				total_tv.setText("合计: ¥" + price + "元");
			}
			break;
		case R.id.bind_tv:// 绑定手机号码
			startActivity(new Intent(getApplicationContext(),
					BindTelActivity.class));
			break;
		case R.id.pay_rela:// 选择支付宝
			pay_cb.setChecked(true);
			wechat_cb.setChecked(false);
			break;
		case R.id.wechat_rela: // 选择微信
			pay_cb.setChecked(false);
			wechat_cb.setChecked(true);
			break;
		case R.id.pay_btn:// 下单支付
			if (bean == null) {
				return;
			}
			if (num_et.getText().toString().trim().equals("")) {
				Toast.makeText(getApplicationContext(), "请选择数量",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Zero can only come from typing "0", because the minus button stops at 1.
			if(count == 0){
				Toast.makeText(getApplicationContext(), "请选择数量",
						Toast.LENGTH_SHORT).show();
				return;	
			}
			CreateOrderBean order = new CreateOrderBean();
			order.setActivityId(activityId);
			order.setUserId(MyApplication.getUserId());
			order.setBuyCount(count);
			order.setPriceId(priceId);
			// The contact name and phone come from the loaded bean1, not from the on-screen text
			// views.
			order.setLinkman(bean1.getLinkman());
			order.setTel(bean1.getTel());
			
			if (pay_cb.isChecked()) {
				order.setPayStyle("Alipay");
				creatOrder(order,"ali");
			}
			if (wechat_cb.isChecked()) {
				order.setPayStyle("MicroPay");
				creatOrder(order,"");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 下订单
	 * 
	 * @param order
	 * @param method
	 */
	private void creatOrder(CreateOrderBean order,
			final String method) {
		// The String overload of response reports a network failure. The JSONObject overload
		// handles the server's reply.
		new CreatOrder().order(order, new CreatOrder.CallBack() {
			public void response(String response) {
				Toast.makeText(getApplicationContext(), "下单失败，请检查网络",
						Toast.LENGTH_SHORT).show();
			}
			public void response(JSONObject response) {
				// An order placed with "ali" goes on to ALiPayActivity, one placed with "" to wechatPay().
				if(method.equals("ali")){
					try {
						if(response.getString("flag").equals("Y")){
							// orderId is passed on as tradeNo. The price is recomputed from bean,
							// e.g. 20.0 × 3 = 60.0.
							long tradeNo = response.getLong("orderId");
							String payCode=response.getString("payCode");
							
							Intent pt = new Intent();
							pt.putExtra("tradeNo", tradeNo);
							pt.putExtra("priceId", priceId);
							pt.putExtra("activityId", activityId);
							float price = bean.getPrice() * count;
							pt.putExtra("price", price);
							pt.putExtra("activityName", bean.getObjectName());
							pt.putExtra("intro", bean.getIntro());
							pt.putExtra("payCode", payCode);
							pt.putExtra("groupId", groupId);
							// from and selectedPosition are forwarded together, only when the
							// caller supplied from.
							if(from!=null){
								pt.putExtra("from", from);
								pt.putExtra("selectedPosition", selectedPosition);
							}
							pt.setClass(getApplicationContext(), ALiPayActivity.class);
							startActivity(pt);
							
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if ("Y".equals(response.optString("flag"))) {
					wechatPay();
				}
			}

		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		UMeng.activityOnResume(this, "OrderActivity");
		// Reloading on every resume means that after returning from BindTelActivity, a newly bound
		// phone number is shown.
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMeng.activityOnPause(this, "OrderActivity");
	}

	private void initData() {
		getData.getData(activityId, priceId, new GetOrderData.CallBack() {
			public void response(String response) {
				ShowDialogTool.closeProgressDialog(OrderActivity.this);
				// bean1 is replaced on every reply, but bean is replaced and the views refilled
				// only when the flag is "Y".
				bean1 = new Gson().fromJson(response, ServerOrderBean.class);
				if(bean1.getFlag().equals("Y")){
					bean = bean1.getObject();

					try {
						init2();
					} catch (IOException e) {
						e.printStackTrace();
						Log1.e("确认订单异常", e.toString());
					}
				}
				
			}
		});
	}

	/**
	 * 填充数据
	 * 
	 * @throws IOException
	 */
	protected void init2() throws IOException {
		ImageLoader.getInstance().displayImage(bean.getPicPath(), pic_iv);
		title_tv.setText(bean.getObjectName());

		long time = bean.getActivityDate();
		// The activity date is read as milliseconds, and only the month and day are shown.
		Date d = new Date(time);
		SimpleDateFormat sf = new SimpleDateFormat("MM月dd日");
		time_tv.setText(sf.format(d));
		loc_tv.setText(bean.getObjectAdress());
		part_in_tv.setText("已有" + bean.getJoinCount() + "人参加");
		// Only the first tag is shown; an empty tagsList shows no label.
		if (!bean.getTagsList().isEmpty()) {
			label_tv.setText(((TagBean) bean.getTagsList().get(0)).getTagName());
		} else {
			label_tv.setText("");
		}
		prive_tv.setText("¥ " + bean.getPrice());
		total_tv.setText("合计: ¥" + bean.getPrice() * count + "元");
		// init2 runs on every resume, so isCancel makes sure the bind screen opens by itself only
		// once per instance. Coming back from it without binding does not reopen it.
		if(bean1.getTel()!=null){
			tel_tv.setText(bean1.getTel());
		}else{
			if(!isCancel){
				startActivity(new Intent(getApplicationContext(),
						BindTelActivity.class));
				isCancel=true;
			}
		}
		
		user_name_tv.setText(bean1.getLinkman());
	}

	/**
	 * 微信支付
	 */
	private void wechatPay() {
		boolean isPaySupported = api.getWXAppSupportAPI() >= 0x22000001;
		if (!isPaySupported) {
			Toast.makeText(getApplicationContext(), "当前微信版本不支持此操作",
					Toast.LENGTH_SHORT).show();
		} else {
			// The button stays disabled during the fetch below and is enabled again after the try,
			// whichever branch or exception occurs.
			pay_btn.setEnabled(false);
			String url = "http://wxpay.weixin.qq.com/pub_v2/app/app_pay.php?plat=android";
			Toast.makeText(getApplicationContext(), "获取订单中...",
					Toast.LENGTH_SHORT).show();
			try {
				byte[] buf = Util.httpGet(url);
				// A null or empty body is reported as a server error.
				if (buf != null && buf.length > 0) {
					String content = new String(buf);
					Log1.e("get server pay params:", content);
					JSONObject json = new JSONObject(content);
					// A reply that has a "retcode" key is treated as an error, and its "retmsg" is
					// shown. Otherwise seven fields are copied into the PayReq.
					if (json != null && !json.has("retcode")) {
						PayReq req = new PayReq();
						req.appId = json.getString("appid");
						req.partnerId = json.getString("partnerid");
						req.prepayId = json.getString("prepayid");
						req.nonceStr = json.getString("noncestr");
						req.timeStamp = json.getString("timestamp");
						req.packageValue = json.getString("package");
						req.sign = json.getString("sign");
						req.extData = "app data"; // optional
						Toast.makeText(getApplicationContext(), "正常调起支付",
								Toast.LENGTH_SHORT).show();
						// 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
						api.sendReq(req);
					} else {
						Log1.d("PAY_GET",
								"返回错误" + json.getString("retmsg"));
						Toast.makeText(getApplicationContext(),
								"返回错误" + json.getString("retmsg"),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Log1.d("PAY_GET", "服务器请求错误");
					Toast.makeText(getApplicationContext(), "服务器请求错误",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Log1.e("PAY_GET", "异常：" + e.getMessage());
				Toast.makeText(getApplicationContext(),
						"异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
			}
			pay_btn.setEnabled(true);
		}
	}

}
