/*
 * Shows a unit's sponsor details and lets the user dial its phone number. The unit id comes from
 * the fragment arguments when the view is created. On every resume the details are fetched again
 * through GetUnitInfo, and the JSON reply is parsed with Gson into a ServerUnitBean. Its inner
 * object then fills the text views, and each row whose value is missing is hidden.
 */
package com.lanrivan.activities.activity.unit.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrivan.activities.activity.unit.bean.ServerUnitBean;
import com.lanrivan.activities.activity.unit.bean.UnitInfo;
import com.lanrivan.activities.activity.unit.server.GetUnitInfo;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;
import com.google.gson.Gson;

public class UnitInfoFragment extends Fragment implements View.OnClickListener {

	private View view;

	private TextView unit_info_tv;
	private TextView loc_tv;
	private TextView tel_tv;
	private TextView connect_tv;
	private int unitId;

	private UnitInfo bean;

	private LinearLayout lin1;
	private LinearLayout lin2;
	private LinearLayout lin21;
	private LinearLayout lin22;
	private LinearLayout lin3;

	private GetUnitInfo getData = new GetUnitInfo();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_unit_info, null);
		// The arguments must hold an int under "unitId". Bundle.getInt returns 0 when the key is
		// absent, so a missing id is requested as unit 0.
		unitId = getArguments().getInt("unitId");
		initView();
		return view;
	}

	private void initView() {
		unit_info_tv = (TextView) view.findViewById(R.id.unit_info_tv);
		loc_tv = (TextView) view.findViewById(R.id.loc_tv);
		tel_tv = (TextView) view.findViewById(R.id.tel_tv);
		connect_tv = (TextView) view.findViewById(R.id.connect_tv);
		// Only the phone text is clickable. onClick routes it by view id to tel().
		tel_tv.setOnClickListener(this);

		lin1 = (LinearLayout) view.findViewById(R.id.lin1);
		lin2 = (LinearLayout) view.findViewById(R.id.lin2);
		lin21 = (LinearLayout) view.findViewById(R.id.lin21);
		lin22 = (LinearLayout) view.findViewById(R.id.lin22);
		lin3 = (LinearLayout) view.findViewById(R.id.lin3);

	}

	/**
	 * initData runs on every resume, so the details are fetched again each time the fragment
	 * returns to the foreground, not only once.
	 */
	public void onResume() {
		super.onResume();
		UMeng.fragmentOnResume("unitInfofragment");
		initData();
	};

	public void onPause() {
		super.onPause();
		UMeng.fragmentOnPause("unitInfofragment");
	};

	private void initData() {
		getData.getUnitInfo(unitId, new GetUnitInfo.CallBack() {
			@Override
			public void response(String response) {
				Gson gson = new Gson();
				ServerUnitBean sBean = gson.fromJson(response, ServerUnitBean.class);
				// The reply wraps the details, so the UnitInfo is taken from the wrapper's object
				// before the views are filled.
				bean = sBean.getObject();
				init2();
			}
		});
	}

	/**
	 * Each field that is null or "" hides its own row instead of showing blank text. lin2 holds
	 * both the address row (lin21) and the phone row (lin22), so it is hidden only when both are
	 * empty. For example, an address of "" with a phone of "123" hides lin21 but keeps lin2. Any
	 * exception, such as from a null bean, is caught and logged, leaving the rows set so far as
	 * they are.
	 */
	protected void init2() {
		try {
			if (bean.getSponsorDesc() != null && !bean.getSponsorDesc().equals("")) {
				unit_info_tv.setText(bean.getSponsorDesc());
			} else {
				lin1.setVisibility(View.GONE);
			}
			if (bean.getSponsorAddress() != null && !bean.getSponsorAddress().equals("")) {
				loc_tv.setText(bean.getSponsorAddress());
			} else {
				lin21.setVisibility(View.GONE);
			}
			if (bean.getSponsorTel() != null && !bean.getSponsorTel().equals("")) {
				tel_tv.setText(bean.getSponsorTel());
			} else {
				lin22.setVisibility(View.GONE);
			}
			if ((bean.getSponsorAddress() == null || bean.getSponsorAddress().equals(""))
					&& (bean.getSponsorTel() == null || bean.getSponsorTel().equals(""))) {
				lin2.setVisibility(View.GONE);
			}
			if (bean.getContactMethod() != null && !bean.getContactMethod().equals("")) {
				connect_tv.setText(bean.getContactMethod());
			} else {
				lin3.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Log1.i("主办方信息设置异常", e.toString());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tel_tv:
			tel();
			break;
		}
	}

	private void tel() {
		// ACTION_DIAL opens the dialer with the number filled in and does not place the call. An
		// empty phone text starts nothing.
		Intent phone_intent = new Intent("android.intent.action.DIAL");
		String phone1 = tel_tv.getText().toString().trim();
		if (!phone1.equals("")) {
			phone_intent.setData(Uri.parse("tel:" + phone1));
			startActivity(phone_intent);
		}
	}
}
