/*
 * Editor for a single-choice question: a question box plus a growing list of option rows. Each
 * row's view is kept in viewList, and its ViewHolder is kept in the row's tag. initView builds
 * three blank rows for a new question, or one row per stored option when a serialized
 * WriteOptionType comes in the "object" extra. The add row appends rows up to nine. The title-bar
 * 完成 button validates the input, gathers the options and returns them with RESULT_OK.
 */
package com.lanrivan.user.userinformation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class AddActivityOtherItemActivity3 extends BaseActivity implements View.OnClickListener {
    private EditText etName;
    private LinearLayout llContent;
    private WriteOptionType object;
    private int sort;
    private int position;

    /**
     * Option rows in display order. Its size also picks the next row's label and caps how many
     * rows can be added.
     */
    private List<View> viewList = new ArrayList<View>();

    /**
     * Labels for rows one to nine, indexed by viewList.size() at the moment a row is made; this is
     * why rows are limited to nine.
     */
    private String[] numStringArray = {"一","二","三","四","五","六","七","八","九"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addactivity_other_item3);

        setActivityTitle("单选");
        TextView rigthBut = new TextView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        rigthBut.setText("完成");
        rigthBut.setTextSize(DpiToPx.pxToDip(this, getResources().getDimension(R.dimen.text_size_default)));
        rigthBut.setTextColor(getResources().getColor(R.color.tvColorWhite));
        setTitleRigth(rigthBut);

        byte[] data = getIntent().getByteArrayExtra("object");
        if (data != null) {
            object = (WriteOptionType) ObjectToBytes.bytesToObject(data);
            sort = getIntent().getIntExtra("sort",0);
            position = getIntent().getIntExtra("position",0);
        }
        findView();
        initView();
    }

    @Override
    public void onClickRightListener() {
        super.onClickRightListener();
        // The first three rows are required. Rows from the fourth on are optional and skipped when
        // blank.
        ViewHolder holder1 = (ViewHolder) viewList.get(0).getTag();
        ViewHolder holder2 = (ViewHolder) viewList.get(1).getTag();
        ViewHolder holder3 = (ViewHolder) viewList.get(2).getTag();
        String s1 = holder1.etName.getText().toString().trim();
        String s2 = holder2.etName.getText().toString().trim();
        String s3 = holder3.etName.getText().toString().trim();
        // The question text is checked untrimmed, while option texts were trimmed above, so an
        // option of only spaces counts as empty.
        String name = etName.getText().toString();
        if (name.equals("")) {
            Toast.makeText(this,"单选问题不能为空...",Toast.LENGTH_SHORT).show();
            return;
        }
        if (s1.equals("") || s2.equals("") || s3.equals("")) {
            Toast.makeText(this,"选项的填写不能为空...",Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> optionList = new ArrayList<String>();
        optionList.add(s1);
        optionList.add(s2);
        optionList.add(s3);
        // Extra rows keep their order and blank ones are dropped; for example, rows "A", "B", "C",
        // "", "D" give the list [A, B, C, D].
        for (int i = 3; i < viewList.size(); i ++) {
            ViewHolder holder = (ViewHolder) viewList.get(i).getTag();
            String s = holder.etName.getText().toString().trim();
            if (!s.equals("")) {
                optionList.add(s);
            }
        }
        Intent intent = new Intent();
        if (object == null) {
            intent.putExtra("resultType", 1);
        } else {
            intent.putExtra("resultType", 2);
        }
        intent.putExtra("result",name);
        // The option list goes back serialized to bytes under "result1", next to the question text
        // in "result".
        intent.putExtra("result1",ObjectToBytes.objectToBytes(optionList));
        intent.putExtra("sort",sort);
        intent.putExtra("position",position);
        setResult(RESULT_OK,intent);
        finish();
    }

    class ViewHolder {
        public EditText etName;
        public TextView tvItemName;
        private int position;
    }

    @Override
    public void findView() {
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        etName = (EditText) findViewById(R.id.et_name);
    }

    @Override
    public void initView() {
        findViewById(R.id.rl_add).setOnClickListener(this);
        if (object == null) {
            // A new question starts with three rows labelled 一, 二 and 三, taken from
            // viewList.size() 0, 1 and 2.
            StringBuffer sb1 = new StringBuffer();
            sb1.append("选项").append(numStringArray[viewList.size()]).append("：");
            addItemView(sb1.toString(),null);
            StringBuffer sb2 = new StringBuffer();
            sb2.append("选项").append(numStringArray[viewList.size()]).append("：");
            addItemView(sb2.toString(),null);
            StringBuffer sb3 = new StringBuffer();
            sb3.append("选项").append(numStringArray[viewList.size()]).append("：");
            addItemView(sb3.toString(),null);
        } else {
            etName.setText(object.getQuestion());
            List<String> list = object.getQuestionTermList();
            for (int i = 0; list != null && i < list.size(); i ++) {
                StringBuffer sb = new StringBuffer();
                sb.append("选项").append(numStringArray[viewList.size()]).append("：");
                addItemView(sb.toString(),list.get(i));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add:
                // At size 8 the row labelled 九 (index 8) is still added. From size 9 on the tap
                // does nothing, so numStringArray is never indexed past its end.
                if (viewList.size() > 8) {
                    return;
                }
                StringBuffer sb = new StringBuffer();
                sb.append("选项").append(numStringArray[viewList.size()]).append("：");
                addItemView(sb.toString(),null);
                break;
        }
    }

    private void addItemView(String itemName,String itemText) {
        View v = LayoutInflater.from(this).inflate(R.layout.item_addactivity_other_item,null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(layoutParams);

        ViewHolder holder = new ViewHolder();
        holder.etName = (EditText) v.findViewById(R.id.et_name);
        holder.tvItemName = (TextView) v.findViewById(R.id.tv_item_name);
        holder.tvItemName.setText(itemName);
        if (itemText != null) {
            holder.etName.setText(itemText);
        }
        // Records the row's index before the row is appended, so the first row gets 0.
        holder.position = viewList.size();
        v.setTag(holder);

        viewList.add(v);
        llContent.addView(v);

    }
}
