/*
 * Edits the sign-up fields of an activity: fixed name and phone rows, plus custom single-line and
 * multi-line text items and single-choice and multiple-choice questions. Text items live in
 * userTermList and questions in questionList. Each is shown as one inflated row in llContent, kept
 * at the same index in viewList, with a ViewHolder tag holding its entity. Tapping a row opens one
 * of four editor screens for result, and onActivityResult either updates the matching entity by
 * its sort or appends a new one, the request code telling which kind. The 完成 button returns both
 * lists serialized.
 */
package com.lanrivan.user.userinformation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.bean.MyAddActivity;
import com.lanrivan.user.userinformation.bean.WriteOptionType;
import com.lanrivan.user.userinformation.bean.WriteTextType;

import framework.utils.DpiToPx;
import framework.utils.ObjectToBytes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加活动 其他信息界面
 */
public class addActivityOtherActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout llContent;
	/**
	 * Rows in the order they appear in llContent; each row's click tags hold its index here, so a
	 * removal must retag the rows after it.
	 */
	private List<View> viewList = new ArrayList<View>();
	private List<WriteOptionType> questionList  = new ArrayList<WriteOptionType>();
	private List<WriteTextType> userTermList = new ArrayList<WriteTextType>();
	/**
	 * Counter for the sort value of new entries: name gets 1 and phone 2, and restored entries
	 * move it past their own sort.
	 */
	private int sort = 0;
	/**
	 * 填写单行问题
	 */
	public static final int ADD_ACTIVITY_OTHER_TYPE_LINE_ONE = 101;
	/**
	 * 填写多行问题
	 */
	public static final int ADD_ACTIVITY_OTHER_TYPE_LINE_MORE = 102;
	/**
	 * 获取单选问题
	 */
	public static final int ADD_ACTIVITY_OTHER_TYPE_RADIO = 103;
	/**
	 * 获取多选问题
	 */
	public static final int ADD_ACTIVITY_OTHER_TYPE_CHECKBOX = 104;
	private MyAddActivity myAddActivity;
	/**
	 * 保存实体类
	 */
	private Map<Integer, Object> map = new HashMap<Integer, Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addactivity_other);
		setActivityTitle("设置报名填选项");
		TextView rigthBut = new TextView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rigthBut.setText("完成");
		rigthBut.setTextSize(DpiToPx.pxToDip(this, getResources().getDimension(R.dimen.text_size_default)));
		rigthBut.setTextColor(getResources().getColor(R.color.tvColorWhite));
		setTitleRigth(rigthBut);
		// The caller passes the activity being built as serialized bytes; without them an empty
		// MyAddActivity is used so initView can still read it.
		byte[] objByte = getIntent().getByteArrayExtra("myAddActivity");
		if (objByte != null) {
			 myAddActivity =  (MyAddActivity)ObjectToBytes.bytesToObject(objByte);
		} else {
			myAddActivity = new MyAddActivity();
		}
		// findView must run first because initView adds rows to llContent.
		findView();
		initView();
	}

	@Override
	public void onClickRightListener() {
		super.onClickRightListener();
		Intent intent = new Intent();
		// Both lists go back as serialized bytes, with name and phone as the first two
		// userTermList entries, since those two rows can't be deleted.
		intent.putExtra("questionList", ObjectToBytes.objectToBytes(questionList));
		intent.putExtra("userTermList", ObjectToBytes.objectToBytes(userTermList));
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void findView() {
		llContent = (LinearLayout) findViewById(R.id.ll_content);

	}

	@Override
	public void initView() {
		findViewById(R.id.tv_add).setOnClickListener(this);
		// 初始化添加姓名、电话号码
		WriteTextType wtt1 = new WriteTextType();
		wtt1.setSort(++sort);
		wtt1.setText("姓名");
		wtt1.setType(1);
		userTermList.add(wtt1);
		WriteTextType wtt2 = new WriteTextType();
		wtt2.setSort(++sort);
		wtt2.setType(1);
		wtt2.setText("手机");
		userTermList.add(wtt2);
		addItemView(R.drawable.baomingxinxi_name, wtt1, "姓名：", R.drawable.baomingxingxi_select);
		addItemView(R.drawable.baomingxinxi_phone, wtt2, "手机：", R.drawable.baomingxingxi_select);
		// 加载已有的报名信息
		if (myAddActivity != null) {
			// 获取已经填写的报名信息
			if (myAddActivity.getUserTermList() != null && myAddActivity.getUserTermList().size() > 2) {
				// Starts at 2 because the first two stored terms are the name and phone rows,
				// which were just recreated above.
				for (int i = 2; i < myAddActivity.getUserTermList().size(); i++) {
					WriteTextType wtt = (WriteTextType) myAddActivity.getUserTermList().get(i);
					map.put(wtt.getSort(), wtt);
				}
			}
			if (myAddActivity.getQuestionList() != null && myAddActivity.getQuestionList().size() > 0) {
				for (int i = 0; i < myAddActivity.getQuestionList().size(); i++) {
					WriteOptionType wot = (WriteOptionType) myAddActivity.getQuestionList().get(i);
					map.put(wot.getSort(), wot);
				}
			}
		}
		if (map.size() > 0) {
			// Copies the keys into an int array for sorting, so the restored rows are added in
			// ascending sort order whatever order the map yields.
			Object[] objArray = map.keySet().toArray();
			int[] keyArray = new int[objArray.length];
			for (int i = 0; i < objArray.length; i++) {
				keyArray[i] = (Integer) objArray[i];
			}
			bubbleSort(keyArray);
			for (int i = 0; i < keyArray.length; i++) {
				Object obj = map.get(keyArray[i]);
				if (obj instanceof WriteTextType) {
					WriteTextType wtt = (WriteTextType) obj;
					if (wtt.getType() == 1) {
						addItemView(R.drawable.zidingyi_danhang75, wtt, wtt.getText(),
								R.drawable.baomingxingxi_cancel);
					} else {
						addItemView(R.drawable.zidingyi_duohang75, wtt, wtt.getText(),
								R.drawable.baomingxingxi_cancel);
					}
					// Sets the counter one past this entry's sort, and the add branches in
					// onActivityResult increment again before use. So after restoring sorts 3 and
					// 5, the next new entry gets 7.
					sort = wtt.getSort();
					sort++;
					userTermList.add(wtt);
				}
				if (obj instanceof WriteOptionType) {
					WriteOptionType wot = (WriteOptionType) obj;
					if (wot.getType() == 1) {
						addItemView(R.drawable.zidingyi_danxuan75, wot, wot.getQuestion(),
								R.drawable.baomingxingxi_cancel);
					} else {
						addItemView(R.drawable.zidingyi_duoxuan_75, wot, wot.getQuestion(),
								R.drawable.baomingxingxi_cancel);
					}
					sort = wot.getSort();
					sort++;
					questionList.add(wot);
				}
			}
		}
	}

	// 冒泡排序升序
	public void bubbleSort(int[] numbers) {
		int size = numbers.length;
		int temp = 0;
		for (int i = 0; i < size - 1; i++) {
			for (int j = i + 1; j < size; j++) {
				if (numbers[i] > numbers[j]) {
					temp = numbers[i];
					numbers[i] = numbers[j];
					numbers[j] = temp;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add:
			showSelectView();
			break;
		// No break here, so a tap on a row runs on into the ll_item1 case.
		case R.id.ll_item:
			Intent intent = new Intent();
			// 继续执行修改条目的逻辑
		case R.id.ll_item1:
			// 修改之前界面，用户填写的信息
			int index = (Integer) v.getTag();
			// The tag is the row's index in viewList; indexes 0 and 1 are the fixed name and phone
			// rows, which are neither edited nor removed.
			if (index == 0 || index == 1) {// 过滤姓名、手机号
				return;
			}
			// The entity comes from the row's ViewHolder, which onActivityResult keeps in step
			// with the lists.
			ViewHolder temp = (ViewHolder) viewList.get(index).getTag();
			// Text type 1 opens the single-line editor and any other type the multi-line one;
			// questions split the same way between single and multiple choice. The request code
			// chosen here tells onActivityResult which list to update, and sort and position come
			// back with the result to find the entity and the row.
			if (temp.obj instanceof WriteTextType) {
				WriteTextType wtt = (WriteTextType) temp.obj;
				if (wtt.getType() == 1) {
					Intent intent1 = new Intent(addActivityOtherActivity.this,
							AddActivityOtherItemActivity1.class);
					intent1.putExtra("object", ObjectToBytes.objectToBytes(temp.obj));
					intent1.putExtra("sort", wtt.getSort());
					intent1.putExtra("position", index);
					startActivityForResult(intent1, ADD_ACTIVITY_OTHER_TYPE_LINE_ONE);
				} else {
					Intent intent2 = new Intent(addActivityOtherActivity.this,
							AddActivityOtherItemActivity2.class);
					intent2.putExtra("object", ObjectToBytes.objectToBytes(temp.obj));
					intent2.putExtra("sort", wtt.getSort());
					intent2.putExtra("position", index);
					startActivityForResult(intent2, ADD_ACTIVITY_OTHER_TYPE_LINE_MORE);
				}
			} else {
				WriteOptionType wot = (WriteOptionType) temp.obj;
				if (wot.getType() == 1) {
					Intent intent3 = new Intent(addActivityOtherActivity.this,
							AddActivityOtherItemActivity3.class);
					intent3.putExtra("object", ObjectToBytes.objectToBytes(temp.obj));
					intent3.putExtra("sort", wot.getSort());
					intent3.putExtra("position", index);
					startActivityForResult(intent3, ADD_ACTIVITY_OTHER_TYPE_RADIO);
				} else {
					Intent intent4 = new Intent(addActivityOtherActivity.this,
							AddActivityOtherItemActivity4.class);
					intent4.putExtra("object", ObjectToBytes.objectToBytes(temp.obj));
					intent4.putExtra("sort", wot.getSort());
					intent4.putExtra("position", index);
					startActivityForResult(intent4, ADD_ACTIVITY_OTHER_TYPE_CHECKBOX);
				}
			}
			break;
		case R.id.iv_status:
			int index2 = (Integer) v.getTag();
			if (index2 == 0 || index2 == 1) {// 过滤姓名、手机号
				return;
			}
			ViewHolder temp2 = (ViewHolder) viewList.get(index2).getTag();
			if (temp2.obj instanceof WriteTextType) {
				// The entity is removed by equality, using the same object the row holds.
				userTermList.remove(temp2.obj);
			} else {
				questionList.remove(temp2.obj);
			}
			llContent.removeView(viewList.get(index2));
			// Removing the row shifts later rows down one index in viewList, so the loop below
			// rewrites their tags. Deleting row 3 of rows 0 to 5 gives old rows 4 and 5 the tags 3
			// and 4.
			viewList.remove(index2);
			// 删除后更新后续条目的位置标记
			for (int i = index2; i < viewList.size(); i++) {
				View item = viewList.get(i);
				ViewHolder holder = (ViewHolder) item.getTag();
				item.findViewById(R.id.ll_item).setTag(i);
				holder.ivStatus.setTag(i);
				holder.position = i;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Cancelled editors change nothing.
		if (arg1 == RESULT_OK) {
			int resulttTvpe = arg2.getIntExtra("resultType", 0);
			// resultType 2 marks an edit of an existing row; any other value is handled as a new
			// entry for the list the request code picks.
			if (resulttTvpe == 2) {// 点击分项条目完成触发的事件
				// This local sort shadows the counter field and holds the edited entry's sort, so
				// editing never advances the counter.
				int sort = arg2.getIntExtra("sort", 0);
				int position = arg2.getIntExtra("position", 0);
				String result = arg2.getStringExtra("result");
				// 更新分项条目内容
				if (arg0 == ADD_ACTIVITY_OTHER_TYPE_LINE_ONE
						|| arg0 == ADD_ACTIVITY_OTHER_TYPE_LINE_MORE) {
					for (int i = 0; i < userTermList.size(); i++) {
						// The entity is matched by sort, not by position; a fresh object keeping
						// the old sort and type replaces it, and the row at the returned position
						// shows the new text.
						if (userTermList.get(i).getSort() == sort) {
							WriteTextType wtt = new WriteTextType();
							wtt.setSort(sort);
							wtt.setType(userTermList.get(i).getType());
							wtt.setText(result);
							userTermList.set(i, wtt);// 更新数据
							ViewHolder viewHolder = ((ViewHolder) viewList.get(position).getTag());
							viewHolder.obj = wtt;
							viewList.get(position).setTag(viewHolder);
							viewHolder.tvName.setText(result);
						}
					}
				}
				if (arg0 == ADD_ACTIVITY_OTHER_TYPE_RADIO
						|| arg0 == ADD_ACTIVITY_OTHER_TYPE_CHECKBOX) {
					// result1 carries the option texts as a serialized list of strings.
					@SuppressWarnings("unchecked")
					List<String> result1 = (List<String>) ObjectToBytes.bytesToObject(arg2
							.getByteArrayExtra("result1"));
					for (int i = 0; i < questionList.size(); i++) {
						if (questionList.get(i).getSort() == sort) {
							WriteOptionType wot = new WriteOptionType();
							wot.setSort(sort);
							wot.setType(questionList.get(i).getType());
							wot.setQuestion(result);
							wot.setQuestionTermList(result1);
							questionList.set(i, wot);// 更新数据
							ViewHolder viewHolder = ((ViewHolder) viewList.get(position).getTag());
							viewHolder.obj = wot;
							viewList.get(position).setTag(viewHolder);
							viewHolder.tvName.setText(result);
						}
					}
				}
			} else {
				// For a new entry, a missing or empty result adds nothing; otherwise the counter
				// is advanced and its new value becomes the entry's sort.
				String result;
				WriteTextType wtt;
				switch (arg0) {
				case ADD_ACTIVITY_OTHER_TYPE_LINE_ONE:
					result = arg2.getStringExtra("result");
					if (result != null && !result.equals("")) {
						wtt = new WriteTextType();
						sort++;
						wtt.setSort(sort);
						wtt.setType(1);
						wtt.setText(result);
						userTermList.add(wtt);
						addItemView(R.drawable.zidingyi_danhang75, wtt, result,
								R.drawable.baomingxingxi_cancel);
					}
					break;
				case ADD_ACTIVITY_OTHER_TYPE_LINE_MORE:
					result = arg2.getStringExtra("result");
					if (result != null && !result.equals("")) {
						wtt = new WriteTextType();
						sort++;
						wtt.setSort(sort);
						// Type 2 marks multi-line text, matching the non-1 branch used when rows
						// are drawn or edited.
						wtt.setType(2);
						wtt.setText(result);
						userTermList.add(wtt);
						addItemView(R.drawable.zidingyi_duohang75, wtt, result,
								R.drawable.baomingxingxi_cancel);
					}
					break;
				case ADD_ACTIVITY_OTHER_TYPE_RADIO:
					result = arg2.getStringExtra("result");
					@SuppressWarnings("unchecked")
					List<String> result1 = (List<String>) ObjectToBytes.bytesToObject(arg2
							.getByteArrayExtra("result1"));
					if (result != null && !result.equals("")) {
						WriteOptionType wot = new WriteOptionType();
						sort++;
						wot.setSort(sort);
						// Type 1 is single choice and type 2 below is multiple choice, matching
						// the icons and editors chosen elsewhere.
						wot.setType(1);
						wot.setQuestion(result);
						wot.setQuestionTermList(result1);
						questionList.add(wot);
						addItemView(R.drawable.zidingyi_danxuan75, wot, result,
								R.drawable.baomingxingxi_cancel);
					}
					break;
				case ADD_ACTIVITY_OTHER_TYPE_CHECKBOX:
					result = arg2.getStringExtra("result");
					@SuppressWarnings("unchecked")
					List<String> result2 = (List<String>) ObjectToBytes.bytesToObject(arg2
							.getByteArrayExtra("result1"));
					if (result != null && !result.equals("")) {
						WriteOptionType wot = new WriteOptionType();
						sort++;
						wot.setSort(sort);
						wot.setType(2);
						wot.setQuestion(result);
						wot.setQuestionTermList(result2);
						questionList.add(wot);
						addItemView(R.drawable.zidingyi_duoxuan_75, wot, result,
								R.drawable.baomingxingxi_cancel);
					}
					break;
				}
			}

		}
	}

	/**
	 * 点击加号显示的选择对话框
	 */
	private void showSelectView() {
		AddActivityOtherDialog dialog = new AddActivityOtherDialog(addActivityOtherActivity.this);
		dialog.show();
	}

	/**
	 * 将用户填写数据展示到页面上
	 * 
	 * @param resId1
	 *            左边显示的图片
	 * @param obj
	 *            条目对应的实体类
	 * @param itemName
	 *            是条目内容
	 * @param resId2
	 *            右边显示的图片
	 */
	private void addItemView(int resId1, Object obj, String itemName, int resId2) {
		// Inflated without a parent, then appended to llContent at the end.
		View view = LayoutInflater.from(addActivityOtherActivity.this).inflate(
				R.layout.item_addactivity_other, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.ivPic = (ImageView) view.findViewById(R.id.iv_pic);
		viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
		viewHolder.ivStatus = (ImageView) view.findViewById(R.id.iv_status);
		// The tags use viewList.size() before the add, which is this row's index once it is added;
		// onClick reads them back to find the row.
		view.findViewById(R.id.ll_item).setTag(viewList.size());
		view.findViewById(R.id.ll_item).setOnClickListener(this);
		viewHolder.ivStatus.setTag(viewList.size());
		viewHolder.ivStatus.setOnClickListener(this);

		viewHolder.ivPic.setImageResource(resId1);
		viewHolder.tvName.setText(itemName);
		viewHolder.ivStatus.setImageResource(resId2);
		viewHolder.position = viewList.size();
		viewHolder.obj = obj;
		view.setTag(viewHolder);
		viewList.add(view);
		llContent.addView(view);
	}

	/**
	 * Per-row data stored as the row view's tag: its widgets, its entity and its index in
	 * viewList, renumbered together with the click tags on delete.
	 */
	class ViewHolder {
		public ImageView ivPic;
		public TextView tvName;
		public ImageView ivStatus;// 右边的状态按钮
		private Object obj;// 每条数据的实体类
		private int position;// 每条数据的位置
	}
}
