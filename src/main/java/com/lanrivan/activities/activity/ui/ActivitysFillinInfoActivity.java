/*
 * Builds a sign-up form at runtime from lists serialized into the launching intent, then posts the
 * answers and moves on to the next sign-up step. Text items come first as single-line or five-line
 * fields, followed by single-choice and multiple-choice questions laid out three options per row.
 * Widget callbacks record the current choices in three maps: etMap, questionTermMap and
 * checkBoxquestionMap. On submit, these maps are checked for completeness and converted to JSON
 * for a Volley POST. A reply flag of "Y" leads to PartActivity for free activities and to
 * PriceActivity otherwise.
 */
package com.lanrivan.activities.activity.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.activities.activity.bean.ActivitiesDetail;
import com.lanrivan.activities.activity.part.PartActivity;
import com.lanrivan.activities.activity.price.PriceActivity;
import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.bean.QuestionTerm;
import com.lanrivan.user.userinformation.bean.WriteOptionType;
import com.lanrivan.user.userinformation.bean.WriteOptionType2;
import com.lanrivan.user.userinformation.bean.WriteTextType;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import framework.utils.DpiToPx;
import framework.utils.ObjectToBytes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class ActivitysFillinInfoActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
	private LinearLayout llContent;
	
	private List<WriteOptionType> questionList;
	private List<WriteTextType> userTermList;
	
	
	/**
	 * Filled from the intent's "userTermList" and "questionList" extras. They drive initView and
	 * the completeness count in submint.
	 */
	private List<WriteTextType> userTermResultList;
	private List<WriteOptionType2> questionResultList;
	
	/**
	 * These are pixel dimensions converted back to dip. setTextSize treats its number as scaled
	 * pixels, so it must not receive raw pixels.
	 */
	private int textSizeDefault;
	private int textSizeSmall;
	
	// 文本输入框,key为文本项
	private Map<WriteTextType, EditText> etMap;
	// 单选关联,key为题号,value为选项;
	private Map<Integer, QuestionTerm> questionTermMap;
	
	// 多选关联 key为问题ID,value为选项ID到选项的映射
	private Map<Integer, Map<Integer, QuestionTerm>> checkBoxquestionMap;
	
	private ActivitiesDetail detail; //传递过来的活动详情
	
	private String from;
	/**
	 * Forwarded with "from" to the next screen, and only when "from" was supplied.
	 */
	private int selectedPosition;
	
	/**
	 * The maps are created here so that the widget callbacks can write into them from the first
	 * click.
	 */
	public ActivitysFillinInfoActivity() {
		etMap = new HashMap<WriteTextType, EditText>();
		questionTermMap = new HashMap<Integer, QuestionTerm>();
		checkBoxquestionMap = new HashMap<Integer, Map<Integer, QuestionTerm>>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activitys_fillin_info);
		setActivityTitle("报名填写项");
		// Each extra is a serialized object. An absent extra leaves its field null, and the loops
		// in initView then add nothing.
		byte[] userTermListByte = getIntent().getByteArrayExtra("userTermList");
		byte[] questionListByte = getIntent().getByteArrayExtra("questionList");
		byte[] activitiesDetailByte = getIntent().getByteArrayExtra("activitiesDetail");
		
		from = getIntent().getStringExtra("from");
		selectedPosition = getIntent().getIntExtra("selectedPosition",0);
		if(userTermListByte != null) {
			userTermList = (List<WriteTextType>) ObjectToBytes.bytesToObject(userTermListByte);
		}
		
		if(questionListByte != null) {
			questionResultList = (List<WriteOptionType2>) ObjectToBytes.bytesToObject(questionListByte);
		}
		
		// detail must be present, because submint and next read its id, price and group.
		if(activitiesDetailByte != null) {
			detail = (ActivitiesDetail) ObjectToBytes.bytesToObject(activitiesDetailByte);
		}
		
		// Text sizes are computed before initView, since every added widget reads them.
		textSizeDefault = DpiToPx.pxToDip(this, getResources().getDimension(R.dimen.text_size_default));
		textSizeSmall = DpiToPx.pxToDip(this, getResources().getDimension(R.dimen.text_size_small));
		
		// findView must come first because initView appends everything to llContent.
		findView();
		initView();
	}

	@Override
	public void findView() {
		llContent = (LinearLayout) findViewById(R.id.ll_content);
		findViewById(R.id.tv_submit).setOnClickListener(this);
	}

	@Override
	public void initView() {
		// 先循环文本输入域
		for(int i =0; userTermList != null && i < userTermList.size(); i++){
			WriteTextType wtt = userTermList.get(i);
			// Type 1 is a single-line field, and every other type gets the five-line field.
			if(wtt.getType() == 1){	//单行文本行
				addSingleLine(wtt);
			} else {	//多行文本
				addMultiLine(wtt);
			}
		}
		// 接下来循环单选框
		for(int i =0; questionResultList != null && i < questionResultList.size(); i++){
			WriteOptionType2 wot = questionResultList.get(i);
			// Type 1 is single choice. Any other type is treated as multiple choice.
			if(wot.getType() == 1){ // 单选
				addRadioGroup(wot);
			} else {	// 多选
				addCheckboxGroup(wot);
			}
		}
	}

	//文本选项（单行）
	private void addSingleLine(WriteTextType wtt) { 
		// Each question is a label followed by its input, and both are appended to the same
		// vertical llContent.
		addTextView(wtt.getText());
		
		EditText et = new EditText(this);
		et.setTextColor(getResources().getColor(R.color.tvColorBlack));
		et.setTextSize(textSizeSmall);
		et.setBackgroundResource(R.drawable.bg_edittext);
		LayoutParams etParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		etParams.setMargins(0, DpiToPx.dipToPx(this, 20), 0, 0);
		et.setLayoutParams(etParams);
		int padding = DpiToPx.dipToPx(this, 5);
		et.setPadding(padding, padding, padding, padding);
		llContent.addView(et);
		// The key is the original text item, so submint can send its id alongside the typed value.
		etMap.put(wtt, et);
	}
	
	//文本选项（多行）
	private void addMultiLine(WriteTextType wtt) { 
		addTextView(wtt.getText());
		
		EditText et = new EditText(this);
		et.setTextColor(getResources().getColor(R.color.tvColorBlack));
		et.setTextSize(textSizeSmall);
		et.setBackgroundResource(R.drawable.bg_edittext);
		// setLines(5) fixes the field at five lines tall.
		et.setLines(5);
		LayoutParams etParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		etParams.setMargins(0, DpiToPx.dipToPx(this, 20), 0, 0);
		et.setLayoutParams(etParams);
		int padding = DpiToPx.dipToPx(this, 5);
		et.setPadding(padding, padding, padding, padding);
		llContent.addView(et);
		etMap.put(wtt, et);
	}
	
	/**
	 * 往线性布局添加单选项
	 * @param wot
	 */
	private void addRadioGroup(WriteOptionType2 wot){
		String name = wot.getQuestion();
		name += "[单选]";
		addTextView(name);
		// Each single-choice question gets its own rbList. Its buttons are never placed in a
		// RadioGroup, so onClick enforces exclusivity across the rows by hand.
		LinearLayout ll = null;
		
		if (wot.getQuestionTermList() != null){
			List<RadioButton> rbList = new ArrayList<RadioButton>();
			for (int i = 0;i < wot.getQuestionTermList().size() ;i++ ){
				// A new row starts at indexes 0, 3, 6 and so on. Seven options therefore make rows
				// of 3, 3 and 1.
				if ( i == 0 || i % 3 == 0){	// 每三个选项换一个新的线性布局
					ll =  new LinearLayout(this);
					ll.setOrientation(LinearLayout.HORIZONTAL);
					LayoutParams llParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					llParams.setMargins(0, DpiToPx.dipToPx(this, 20), 0, 0);
					ll.setLayoutParams(llParams);
					llContent.addView(ll);
				}
				addRadioButton(rbList, ll, wot.getQuestionTermList().get(i));
			}
		}
	}
	
	private void addRadioButton(List<RadioButton> rbList, LinearLayout rg, QuestionTerm qt){
		RadioButton rb = new RadioButton(this);
		// Every radio button shares id 110, which is how onClick tells them apart from the submit
		// button.
		rb.setId(110);
		LayoutParams rbParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rbParams.setMargins(0, 0, DpiToPx.dipToPx(this, 40), 0);
		rb.setText(qt.getQuestionTerm());
		rb.setTextColor(getResources().getColor(R.color.tvColorGray));
		rb.setTextSize(textSizeSmall);
		rb.setLayoutParams(rbParams);
		
		rg.addView(rb);
		rb.setOnClickListener(this);
		// The untagged slot holds the question's button list. tag_first holds this button's index
		// in that list, and tag_second holds the option it stands for.
		rb.setTag(rbList);
		rb.setTag(R.id.tag_first, rbList.size());
		rb.setTag(R.id.tag_second, qt);
		rbList.add(rb);
	}
	
	private void addCheckboxGroup(WriteOptionType2 wot){
		String name = wot.getQuestion();
		name += "[多选]";
		addTextView(name);
		LinearLayout ll = null;
		// A question whose option list is null gets only its label, which later makes the
		// completeness count in submint fall short.
		if (wot.getQuestionTermList() != null){	
			for (int i = 0;i < wot.getQuestionTermList().size() ;i++ ){
				if ( i == 0 || i % 3 == 0){	// 每三个选项换一个新的线性布局
					ll =  new LinearLayout(this);
					ll.setOrientation(LinearLayout.HORIZONTAL);
					LayoutParams llParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					llParams.setMargins(0, DpiToPx.dipToPx(this, 20), 0, 0);
					ll.setLayoutParams(llParams);
					llContent.addView(ll);
				}
				 addCheckbox(ll, wot.getQuestionTermList().get(i));
			}
		}
	}
	
	/**
	 * 往线性布局添加多选项
	 * @param ll
	 * @param qt
	 */
	private void addCheckbox(LinearLayout ll, QuestionTerm qt){
		CheckBox cb = new CheckBox(this);
		LayoutParams cbParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		cbParams.setMargins(0, 0, DpiToPx.dipToPx(this, 40), 0);
		cb.setLayoutParams(cbParams);
		cb.setTextColor(getResources().getColor(R.color.tvColorGray));
		cb.setTextSize(textSizeSmall);
		cb.setText(qt.getQuestionTerm());
		// The option is stored as the tag so onCheckedChanged can find its question id and option
		// id.
		cb.setTag(qt);		
		cb.setOnCheckedChangeListener(this);
		ll.addView(cb);
	}
	
	private void addTextView(String name){
		TextView tv = new TextView(this);
		tv.setTextColor(getResources().getColor(R.color.tvColorBlack));
		tv.setTextSize(textSizeDefault);
		tv.setText(name);
		
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, DpiToPx.dipToPx(this, 20), 0, 0);
		tv.setLayoutParams(params);
		llContent.addView(tv);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
		// Checking an option adds it under its question id, keyed by option id, so checking the
		// same option twice still stores it only once. Unchecking removes it and can leave an
		// empty inner map, which submint skips.
		QuestionTerm qt = (QuestionTerm) buttonView.getTag();
		if (isChecked){
			if (checkBoxquestionMap.containsKey(qt.getQuestionId())){
				checkBoxquestionMap.get(qt.getQuestionId()).put(qt.getId(), qt);
			} else{
				Map<Integer, QuestionTerm> qtMap = new HashMap<Integer, QuestionTerm>();	
				qtMap.put(qt.getId(), qt);
				checkBoxquestionMap.put(qt.getQuestionId(), qtMap);
			}
		} else {
			if (checkBoxquestionMap.get(qt.getQuestionId()).containsKey(qt.getId())){
				checkBoxquestionMap.get(qt.getQuestionId()).remove(qt.getId());
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Id 110 marks any dynamically added radio button.
		switch (v.getId()) {
		case 110:
			List<RadioButton> rbList = (List<RadioButton>) v.getTag();
			int position = (Integer) v.getTag(R.id.tag_first);
			QuestionTerm qt = (QuestionTerm) v.getTag(R.id.tag_second);
			// The clicked index is checked and the rest of that question's buttons are cleared.
			// Storing by question id replaces any earlier choice for the same question.
			for (int i = 0; i < rbList.size(); i++) {
				if (i == position) {
					rbList.get(i).setChecked(true);
					// 单选开始数据的获取
					questionTermMap.put(qt.getQuestionId(), qt);
				} else {
					rbList.get(i).setChecked(false);
				}
			}
			break;
		case R.id.tv_submit :
			// 提交
			submint();
			break;
		default:
			break;
		}
	}

	/**
	 * Validation runs in two stages. First every text field must be non-blank after trimming. Then
	 * the number of answered questions must not be less than the number of questions.
	 */
	private void submint() {
		// 先进行空数据的统计,如果其中一个为空,停止提交 
		Iterator<Map.Entry<WriteTextType, EditText>> it = etMap.entrySet().iterator();
		boolean complete = true;
		List<WriteTextType> wttList = new ArrayList<WriteTextType>();
		// HashMap order is unspecified, so the order of the text answers in wttList is not the
		// order on screen.
		while (it.hasNext()) {
			Map.Entry<WriteTextType, EditText> entry = it.next();
			EditText et = entry.getValue();
			WriteTextType writeTextType = entry.getKey();
			String str = et.getText().toString().trim();
			if (str == null || str.equals("")) {
				complete = false;
			} else {
				WriteTextType wtt = new WriteTextType();
				wtt.setUserTermId(writeTextType.getId());
				wtt.setUserTermText(str);
				wttList.add(wtt);
			}
		}
		if (complete) {
			
			// 单选数据
			List<WriteOptionType2> wotList = new ArrayList<WriteOptionType2>();
			
			// Each single-choice answer becomes one entry holding exactly one option.
			Iterator<Map.Entry<Integer, QuestionTerm>> radioIt = questionTermMap.entrySet().iterator();
			while (radioIt.hasNext()){
				Map.Entry<Integer, QuestionTerm> entry= radioIt.next();
				WriteOptionType2 wot = new WriteOptionType2();
				wot.setId(entry.getValue().getQuestionId());
				List<QuestionTerm> qtList = new ArrayList<QuestionTerm>(); 
				qtList.add(entry.getValue());
				wot.setQuestionTermList(qtList);
				wotList.add(wot);
			}
			
			// 多选数据
			Iterator<Integer> kIt = checkBoxquestionMap.keySet().iterator();
			while (kIt.hasNext()){
				int questionId = kIt.next();
				
				WriteOptionType2 wot = new WriteOptionType2();
				wot.setId(questionId);
				
				List<QuestionTerm> qtList = new ArrayList<QuestionTerm>(); 
				Map<Integer, QuestionTerm> qtMap = checkBoxquestionMap.get(questionId);
				// A multiple-choice question whose boxes were all unchecked again is not counted
				// as answered.
				if (qtMap.isEmpty()) {
					continue;
				}
				Iterator<Map.Entry<Integer, QuestionTerm>> qtMapIterator = qtMap.entrySet().iterator();
				while (qtMapIterator.hasNext()){
					qtList.add(qtMapIterator.next().getValue());
				}
				wot.setQuestionTermList(qtList);
				wotList.add(wot);
			}
			
			// Only counts are compared, not which questions were answered. For example, with 3
			// questions, one radio answer and one non-empty checkbox set give 2 < 3, so submission
			// stops.
			if (questionResultList != null && wotList.size() < questionResultList.size()) {
				complete = false;
			}
			
			if (!complete) {
				Toast.makeText(this, "还有选项没选择！", Toast.LENGTH_SHORT).show();
				return;
			}
			
			String url= "http://203.0.113.10:1990/travelAssistant_1.1/queryQuestionList";
			Map<String, Object> map = new HashMap<String, Object>();
			// The payload is activityId, userId, questionList as [{id, questionTermList:[{id}]}],
			// and userTermValueList as [{userTermId, userTermText}].
			map.put("activityId", detail.getObjectId());
			map.put("userId", MyApplication.getUserId());
			
			if(wotList != null && wotList.size() > 0){
				try {
					JSONArray questionJarr = new JSONArray();
					for (int i = 0 ; i < wotList.size() ; i++){
						JSONObject questionJson = new JSONObject();
						WriteOptionType2 wot = wotList.get(i);
						questionJson.put("id", wot.getId());
						
						JSONArray questionTermList = new JSONArray();
						for (int j = 0;j < wot.getQuestionTermList().size() ;j++ ){
							JSONObject questionTermJson = new JSONObject();
							questionTermJson.put("id", wot.getQuestionTermList().get(j).getId());
							questionTermList.put(questionTermJson);
						}
						questionJson.put("questionTermList", questionTermList);
						questionJarr.put(questionJson);
					}
					map.put("questionList", questionJarr);
				} catch (JSONException e) {
					e.printStackTrace();
					// If serialization fails, an empty array is sent in place of a partial one.
					map.put("questionList", new JSONArray());
				}
			} else {
				map.put("questionList", new JSONArray());
			}
			
			if(wttList != null && wttList.size() > 0){
				try {
					JSONArray userTermJarr = new JSONArray();
					for (int i = 0;i < wttList.size() ;i ++ ){
						JSONObject userTermjson = new JSONObject();
						WriteTextType wtt = wttList.get(i);
						userTermjson.put("userTermId", wtt.getUserTermId());
						userTermjson.put("userTermText", wtt.getUserTermText());
						userTermJarr.put(userTermjson);
					}
					map.put("userTermValueList", userTermJarr);
				} catch (JSONException e) {
					e.printStackTrace();
					map.put("userTermValueList", new JSONArray());
				}
			} else {
				map.put("userTermValueList", new JSONArray());
			}
			// new JSONObject(map) takes the two JSONArrays as nested values.
			JSONObject jsonRequest = new JSONObject(map);
			JsonObjectRequest Json = new JsonObjectRequest(Request.Method.POST, url, jsonRequest, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					// Only a flag of exactly "Y" counts as success. Any other flag, or a network
					// error, shows the same failure toast and keeps the user on the form.
					String flag = response.optString("flag");
					if (flag != null && flag.equals("Y")){
						next();
					} else {
						Toast.makeText(ActivitysFillinInfoActivity.this, "报名填写项提交失败！", Toast.LENGTH_SHORT).show();
					}
				}
					
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Toast.makeText(ActivitysFillinInfoActivity.this, "报名填写项提交失败！", Toast.LENGTH_SHORT).show();
				}
			});
			MyApplication.addToRequestQueue(Json);
		} else {
			Toast.makeText(this, "报名填写项填写不能为空！", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void next(){
		// A price of exactly 0 skips the payment step and goes straight to PartActivity with the
		// id, group and name. Any other price opens PriceActivity, which also receives the time
		// and address.
		if(detail.getPrice() == 0) { //价格为0，直接进入报名参加页
			Intent pt = new Intent();
			pt.putExtra("activityId", detail.getObjectId());
			pt.putExtra("groupId", detail.getGroupId());
			// "from" and "selectedPosition" are passed on only when this screen itself received
			// "from".
			if(from != null) {
				pt.putExtra("from", from);
				pt.putExtra("selectedPosition", selectedPosition);
			}
			pt.putExtra("objectName", detail.getObjectName());
			pt.setClass(getApplicationContext(), PartActivity.class);
			startActivity(pt);
		} else {
			Intent pt = new Intent();
			pt.putExtra("activityId", detail.getObjectId());
			pt.putExtra("activityName", detail.getObjectName());
			pt.putExtra("activityTime", detail.getActivityDate());
			pt.putExtra("activityLoc", detail.getObjectAddress());
			pt.putExtra("groupId", detail.getGroupId());
			if(from != null) {
				pt.putExtra("from", from);
				pt.putExtra("selectedPosition", selectedPosition);
			}
			pt.setClass(getApplicationContext(), PriceActivity.class);
			startActivity(pt);
		}
	}
	
	
}
