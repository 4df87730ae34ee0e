/*
 * Editor for a single-line text field. It opens either empty, to add a field, or with a serialized
 * WriteTextType in the "object" extra, to edit one. onCreate decodes that extra and puts a 完成
 * button in the title bar, then findView and initView prefill the text box. Pressing the button
 * returns the typed text with RESULT_OK and finishes.
 */
package com.lanrivan.user.userinformation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.bean.WriteTextType;

import framework.utils.DpiToPx;
import framework.utils.ObjectToBytes;

public class AddActivityOtherItemActivity1 extends BaseActivity {


    private EditText etName;
    private WriteTextType object;
    /**
     * sort and position are read from the intent only when an object came in; for a new field both
     * stay 0. They are echoed back unchanged so the caller can find the edited entry.
     */
    private int sort;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addactivity_other_item1);

        setActivityTitle("单行文本");
        TextView rigthBut = new TextView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        rigthBut.setText("完成");
        rigthBut.setTextSize(DpiToPx.pxToDip(this,getResources().getDimension(R.dimen.text_size_default)));
        rigthBut.setTextColor(getResources().getColor(R.color.tvColorWhite));
        setTitleRigth(rigthBut);

        byte[] data = getIntent().getByteArrayExtra("object");
        if (data != null) {
            object = (WriteTextType) ObjectToBytes.bytesToObject(data);
            sort = getIntent().getIntExtra("sort",0);
            position = getIntent().getIntExtra("position",0);
        }

        findView();
        initView();
    }

    @Override
    public void onClickRightListener() {
        super.onClickRightListener();
        String name = etName.getText().toString();
        // Only the exact empty string is rejected; untrimmed whitespace passes.
        if (name.equals("")) {
            Toast.makeText(this,"报名填写项不能为空...",Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        // resultType 1 marks a new field, and 2 marks an edit of the passed-in one.
        if (object == null) {
            intent.putExtra("resultType", 1);
        } else {
            intent.putExtra("resultType", 2);
        }
        intent.putExtra("result",name);
        intent.putExtra("sort",sort);
        intent.putExtra("position",position);
        setResult(RESULT_OK,intent);
        finish();
    }


    @Override
    public void findView() {
        etName = (EditText) findViewById(R.id.et_name);
    }

    @Override
    public void initView() {
        if (object != null) {
            etName.setText(object.getText());
        }
    }
}
