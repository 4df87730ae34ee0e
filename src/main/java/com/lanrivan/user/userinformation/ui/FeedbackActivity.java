/*
 * Collects free-text feedback and hands it to FeedbackPost to send. onCreate styles the title bar,
 * then findView binds the text field and the submit button before initView runs. The submit click
 * is the only code that reads the field.
 */
package com.lanrivan.user.userinformation.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.configs.Colors;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.server.FeedbackPost;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener{

    private EditText feed_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitleBackgroundColor(Colors.red);
        setTitleLeftImage(R.drawable.icon38_return_2);
        setActivityTitle("意见反馈");
        setActivityTitleColor(Colors.white);
        findView();
        initView();

    }

    @Override
    public void findView() {
        feed_et = (EditText) findViewById(R.id.feed_et);
        findViewById(R.id.sumbit_tv).setOnClickListener(this);
    }

    @Override
    public void initView() {
        LinearLayout lin= (LinearLayout) findViewById(R.id.lin);
        setTouchView(lin);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.sumbit_tv:
                // Trimming first means input made only of spaces or line breaks counts as empty,
                // so the check below stops it with a short toast instead of posting it.
                String content = feed_et.getText().toString().trim();
                if(content.equals("")){
                    Toast.makeText(getApplicationContext(),"提交内容不能为空！",Toast.LENGTH_SHORT).show();
                }else{
                    // Non-empty trimmed text is handed on together with this activity; nothing
                    // here clears the field or closes the screen afterwards.
                    new FeedbackPost().postFeedback(this,content);
                }
                break;
        }
    }
}
