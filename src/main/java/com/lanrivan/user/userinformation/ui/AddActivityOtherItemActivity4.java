/*
 * Edits one multiple-choice question: a question text plus up to nine labelled option rows, of
 * which the first three must be filled in. When started with a serialized WriteOptionType under
 * "object", it prefills the question and its options and later returns the sort and position it
 * received; otherwise it starts with three blank rows. The add control appends rows, each labelled
 * from numStringArray by the current row count. The title-bar button checks the input, gathers the
 * non-blank options and returns them serialized, with resultType 1 for a new question or 2 for an
 * edited one.
 */
package com.lanrivan.user.userinformation.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.bean.WriteOptionType;

import framework.utils.DpiToPx;
import framework.utils.ObjectToBytes;

import java.util.ArrayList;
import java.util.List;

public class AddActivityOtherItemActivity4 extends BaseActivity implements OnClickListener {

	private LinearLayout llContent;
	private EditText etName;
	
	/**
	 * Option rows in display order; its size is the index of the next row, used both for the row
	 * label and for ViewHolder.position.
	 */
	private List<View> viewList = new ArrayList<View>();
	/**
	 * Row labels indexed by row number, so row 0 shows 一 and row 8 shows 九; nine entries give nine
	 * labels.
	 */
	private String[] numStringArray = {"一", "二", "三", "四", "五", "六", "七", "八", "九"};
	
	/**
	 * Question being edited, or null for a new one; this also decides the resultType sent back.
	 */
	private WriteOptionType object;
	/**
	 * Read only when "object" is present (default 0) and returned unchanged with the result, along
	 * with position.
	 */
	private int sort;
	private int position;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addactivity_other_item4);
		
		setActivityTitle("多选");
		
		TextView rigthBut = new TextView(this);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rigthBut.setText("完成");
		// setTextSize(float) takes sp, so the default text-size dimension, which getDimension
		// returns in pixels, is converted back through DpiToPx.
		rigthBut.setTextSize(DpiToPx.pxToDip(this, this.getResources()
				.getDimension(R.dimen.text_size_default)));
		rigthBut.setTextColor(this.getResources().getColor(
				R.color.tvColorWhite));
		setTitleRigth(rigthBut);
		
		byte[] byteArray = getIntent().getByteArrayExtra("object");
		if(byteArray != null){
			object = (WriteOptionType)ObjectToBytes.bytesToObject(byteArray);
			sort = getIntent().getIntExtra("sort", 0);
			position = getIntent().getIntExtra("position", 0);
		}
		
		
		// findView must come first, because initView and addItemView use llContent and etName.
		findView();
		initView();
	}
	

	
	@Override
	public void findView() {
		llContent = (LinearLayout)findViewById(R.id.ll_content);
		etName = (EditText)findViewById(R.id.et_name);
	}

	@Override
	public void initView() {
		findViewById(R.id.rl_add).setOnClickListener(this);
		
		// A new question gets three blank rows labelled 一, 二, 三; each label reads viewList.size()
		// after the previous addItemView has grown the list.
		if(object == null){
			StringBuffer sb1 = new StringBuffer();
			sb1.append("选项").append(numStringArray[viewList.size()]).append("：");
			addItemView(sb1.toString(), null);
			
			StringBuffer sb2 = new StringBuffer();
			sb2.append("选项").append(numStringArray[viewList.size()]).append("：");
			addItemView(sb2.toString(), null);
			
			StringBuffer sb3 = new StringBuffer();
			sb3.append("选项").append(numStringArray[viewList.size()]).append("：");
			addItemView(sb3.toString(), null);
		}else{
			etName.setText(object.getQuestion());
			
			// Edit mode adds one prefilled row per stored option; a null list adds none.
			List<String> questionList = object.getQuestionTermList();
			for(int i =0; questionList != null && i < questionList.size(); i ++){
				StringBuffer sb = new StringBuffer();
				sb.append("选项").append(numStringArray[viewList.size()]).append("：");
				addItemView(sb.toString(), questionList.get(i));
			}
		}
	}
	
	/**
	 * Inflates a row, sets its label and optional text, and adds it to both viewList and
	 * llContent; the ViewHolder stored as the tag lets onClickRightListener read the text back
	 * later.
	 */
	private void addItemView(String itemName, String itemText){
		View view = LayoutInflater.from(this).inflate(R.layout.item_addactivity_other_item, null);
		LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(lp);
		
		ViewHolder vh = new ViewHolder();
		vh.etName = (EditText)view.findViewById(R.id.et_name);
		vh.tvItemName = (TextView)view.findViewById(R.id.tv_item_name);
		vh.tvItemName.setText(itemName);
		if(itemText != null){
			vh.etName.setText(itemText);
		}
		
		// Taken before the add, so the index is zero-based.
		vh.position = viewList.size();
		
		view.setTag(vh);
		viewList.add(view);
		llContent.addView(view);
	}
	
	class ViewHolder{
		public TextView tvItemName;
		public EditText etName;
		private int position;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_add:
			// Allows a new row only while there are at most eight, so there are never more than
			// nine rows and the label index stays within numStringArray.
			if(viewList.size() <= 8){
				StringBuffer sb = new StringBuffer();
				sb.append("选项").append(numStringArray[viewList.size()]).append("：");
				addItemView(sb.toString(), null);
			}
			
			break;
		}
	}

	@Override
	public void onClickRightListener() {
		super.onClickRightListener();
		// The first three rows are mandatory options: a blank question is reported first, then any
		// blank among these three.
		ViewHolder vh1 = (ViewHolder)viewList.get(0).getTag();
		ViewHolder vh2 = (ViewHolder)viewList.get(1).getTag();
		ViewHolder vh3 = (ViewHolder)viewList.get(2).getTag();
		
		String itemName1 = vh1.etName.getText().toString().trim();
		String itemName2 = vh2.etName.getText().toString().trim();
		String itemName3 = vh3.etName.getText().toString().trim();
		
		String name = etName.getText().toString();
		if(name.equals("")){
			Toast.makeText(this, "多选问题不能为空...", Toast.LENGTH_SHORT).show();
		}else{
			if(itemName1.equals("") || itemName2.equals("") || itemName3.equals("")){
				Toast.makeText(this, "选项的填写不能为空...", Toast.LENGTH_SHORT).show();
			}else{
				List<String> itemList = new ArrayList<String>();
				itemList.add(itemName1);
				itemList.add(itemName2);
				itemList.add(itemName3);
				
				// From the fourth row on, blank rows are skipped; with five rows and the fourth
				// left blank, the list holds four options.
				for(int i = 3; i < viewList.size(); i ++){
					ViewHolder vh = (ViewHolder)viewList.get(i).getTag();
					String itemName = vh.etName.getText().toString().trim();
					if(itemName.equals("")){
						continue;
					}else{
						itemList.add(itemName);
					}
				}
				
				Intent intent = new Intent();
				if(object == null){
					intent.putExtra("resultType", 1);
				}else{
					intent.putExtra("resultType", 2);
				}
				intent.putExtra("result", name);
				intent.putExtra("sort", sort);
				intent.putExtra("position", position);
				// The option list is returned as bytes under "result1", while the question text
				// goes under "result".
				intent.putExtra("result1", ObjectToBytes.objectToBytes(itemList));
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
	}
}
