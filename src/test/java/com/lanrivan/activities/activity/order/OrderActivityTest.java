/*
 * Drives OrderActivity under Robolectric against a Backend that is started before each test and
 * stopped after it, with user 1 set in MyApplication. Each test opens the screen for activity 102
 * with price 1. It waits until the loaded title appears, then clicks the quantity, payment-choice
 * and pay controls. It checks what the backend's "orders" table holds and which screen starts
 * next. The last test covers a user with no phone, who is sent to BindTelActivity and must confirm
 * an SMS code before the phone is saved.
 */
package com.lanrivan.activities.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;

import com.lanrivan.common.ailipay.ALiPayActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.testing.Robo;
import com.lanrivan.travelassisant.view.R;

/** Confirm order (as PriceActivityAdapter opens it for a ticket): quantity, total, order, pay; binding a phone. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

	/**
	 * Tests and helpers share this field; its tables are read directly to check what the screen
	 * sent.
	 */
	private Backend backend;

	@Before
	public void start() throws Exception {
		backend = Backend.start();
		// User 1 is the one whose phone 13800000001 is shown; the phone-binding test switches to
		// user 4 before opening.
		MyApplication.setUserId(1);
	}

	@After
	public void stop() {
		backend.stop();
	}

	private OrderActivity open() throws Exception {
		Intent intent = new Intent().putExtra("activityId", 102).putExtra("priceId", 1).putExtra("groupId", "");
		final OrderActivity order = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
		// Clicks made before the order data arrives would act on an empty screen, so this polls
		// until the title shows the activity's name.
		Robo.waitFor("the order data", new Callable<Boolean>() {
			public Boolean call() {
				return text(order, R.id.title_tv).equals("南山亲子手工课");
			}
		});
		return order;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void theTotalFollowsTheQuantityAndTheOrderStaysUnpaid() throws Exception {
		final OrderActivity order = open();
		assertEquals("13800000001", text(order, R.id.tel_tv));
		// One ticket costs 68.0; two add clicks make 3 × 68.0 = 204.0, and one reduce click leaves
		// 2 × 68.0 = 136.0.
		assertEquals("合计: ¥68.0元", text(order, R.id.total_tv));
		order.findViewById(R.id.add_iv).performClick();
		order.findViewById(R.id.add_iv).performClick();
		assertEquals("合计: ¥204.0元", text(order, R.id.total_tv));
		order.findViewById(R.id.reduce_iv).performClick();
		assertEquals("合计: ¥136.0元", text(order, R.id.total_tv));
		// pay_rela picks Alipay, which is stored as payStyle "Alipay".
		order.findViewById(R.id.pay_rela).performClick();
		order.findViewById(R.id.pay_btn).performClick();
		// The order is created asynchronously, so the test waits until a next activity has been
		// started before taking it.
		Robo.waitFor("the pay screen", new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(order).peekNextStartedActivity() != null;
			}
		});
		Intent pay = shadowOf(order).getNextStartedActivity();
		JSONObject stored = backend.table("orders").get(0);
		assertEquals(2, stored.getInt("buyCount"));
		assertEquals(136.0, stored.getDouble("total"), 0.001);
		assertEquals("Alipay", stored.getString("payStyle"));
		// The pay intent carries the stored orderId as a long "tradeNo" and the total as a float
		// "price".
		assertEquals(stored.getLong("orderId"), pay.getLongExtra("tradeNo", 0));
		assertEquals(136.0f, pay.getFloatExtra("price", 0), 0.001);

		// Here ALiPayActivity toasts "支付失败" and finishes, so the stored order keeps payStatus "0".
		ALiPayActivity alipay = Robolectric.buildActivity(ALiPayActivity.class, pay).setup().get();
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertTrue(alipay.isFinishing());
		assertEquals("0", backend.table("orders").get(0).getString("payStatus"));
	}

	@Test
	public void aWeChatPaymentIsNotMadeEither() throws Exception {
		OrderActivity order = open();
		// wechat_rela picks the style stored as "MicroPay"; the quantity is left at its default of
		// 1.
		order.findViewById(R.id.wechat_rela).performClick();
		order.findViewById(R.id.pay_btn).performClick();
		Robo.waitFor("the WeChat pay", new Callable<Boolean>() {
			public Boolean call() {
				return "正常调起支付".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		JSONObject stored = backend.find("orders", "payStyle", "MicroPay");
		assertEquals(1, stored.getInt("buyCount"));
		assertEquals("0", stored.getString("payStatus"));
	}

	@Test
	public void aFailedOrderDataRequestClosesTheLoadingAndLeavesTheButtonsHarmless() throws Exception {
		// Replaces the queryOrderData endpoint with one that throws, so the screen's data request
		// fails.
		backend.on("queryOrderData", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				throw new Exception("the server fails");
			}
		});
		Intent intent = new Intent().putExtra("activityId", 102).putExtra("priceId", 1).putExtra("groupId", "");
		OrderActivity order = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
		// The latest dialog is the loading dialog; the test waits for it to close before clicking.
		Robo.waitFor("the loading to close", new Callable<Boolean>() {
			public Boolean call() {
				return !ShadowDialog.getLatestDialog().isShowing();
			}
		});
		// Clicks after a failed load must not reach the backend, so the orders table stays empty.
		order.findViewById(R.id.add_iv).performClick();
		order.findViewById(R.id.pay_btn).performClick();
		assertTrue(backend.table("orders").isEmpty());
	}

	@Test
	public void noOrderWithoutAQuantity() throws Exception {
		OrderActivity order = open();
		EditText num = (EditText) order.findViewById(R.id.num_et);
		// A quantity of "0" and an empty field both give "请选择数量"; resetting the toasts before the
		// second click keeps the first toast from satisfying the second check.
		num.setText("0");
		order.findViewById(R.id.pay_rela).performClick();
		order.findViewById(R.id.pay_btn).performClick();
		assertEquals("请选择数量", ShadowToast.getTextOfLatestToast());
		num.setText("");
		ShadowToast.reset();
		order.findViewById(R.id.pay_btn).performClick();
		assertEquals("请选择数量", ShadowToast.getTextOfLatestToast());
		assertNull(backend.find("orders", "activityId", 102));
	}

	@Test
	public void aUserWithNoPhoneBindsOneBeforeOrdering() throws Exception {
		// User 4 has no userTel, so opening the order screen starts BindTelActivity at once.
		backend.table("users").add(new JSONObject().put("userId", 4).put("userNickName", "新人"));
		MyApplication.setUserId(4);
		final OrderActivity order = open();
		Intent bind = shadowOf(order).getNextStartedActivity();
		assertEquals(BindTelActivity.class.getName(), bind.getComponent().getClassName());

		BindTelActivity screen = Robolectric.buildActivity(BindTelActivity.class, bind).setup().get();
		((EditText) screen.findViewById(R.id.phonenum)).setText("13900000003");
		// time_btn asks for a code; the backend keeps the code it sent in smsCodes, keyed by phone
		// number.
		screen.findViewById(R.id.time_btn).performClick();
		Robo.waitFor("the code", new Callable<Boolean>() {
			public Boolean call() {
				return "验证码发送成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		((EditText) screen.findViewById(R.id.confirm_num)).setText("000000x");
		// A wrong code is refused first; the code from smsCodes is then accepted, the screen
		// finishes and userTel is saved.
		screen.findViewById(R.id.confirm_lin).performClick();
		Robo.waitFor("the refusal", new Callable<Boolean>() {
			public Boolean call() {
				return "验证码错误".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		((EditText) screen.findViewById(R.id.confirm_num)).setText(backend.smsCodes.get("13900000003"));
		screen.findViewById(R.id.confirm_lin).performClick();
		Robo.waitFor("the binding", new Callable<Boolean>() {
			public Boolean call() {
				return "绑定成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertTrue(screen.isFinishing());
		assertEquals("13900000003", backend.find("users", "userId", 4).getString("userTel"));
	}
}
