/*
 * Menu dialog that lets the host activity pick which kind of form field to add. onCreate stretches
 * the window to full width and sets its y offset to the app window height minus the dialog's
 * layout height. findView then wires the four items and cancel to onClick. Each item starts its
 * editor through the host rather than the dialog, so the result arrives in the host's
 * onActivityResult, and every click closes the dialog.
 */
package com.lanrivan.user.userinformation.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.lanrivan.travelassisant.view.R;

import framework.utils.SystemUtil;

/**
 * Menu of four field types. Each opens its editor with one of the host activity's
 * ADD_ACTIVITY_OTHER_TYPE_* request codes, which its onActivityResult uses to tell them apart.
 */
public class AddActivityOtherDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Host that starts the editors. Only the first constructor sets it, and both onCreate and
     * onClick use it.
     */
    private addActivityOtherActivity activity;

    protected AddActivityOtherDialog(addActivityOtherActivity activity) {
        super(activity);
        this.activity = activity;
    }

    protected AddActivityOtherDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_addctivity_other);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        int appWindowHeight = SystemUtil.getWindowHeight(activity);
        int dialogHeight = layoutParams.height;
        layoutParams.y = appWindowHeight - dialogHeight;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);

        findView();
        initView();
    }


    private void initView() {
    }

    private void findView() {
        findViewById(R.id.ll_item1).setOnClickListener(this);
        findViewById(R.id.ll_item2).setOnClickListener(this);
        findViewById(R.id.ll_item3).setOnClickListener(this);
        findViewById(R.id.ll_item4).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_item1:
                intent = new Intent(activity, AddActivityOtherItemActivity1.class);
                activity.startActivityForResult(intent, addActivityOtherActivity.ADD_ACTIVITY_OTHER_TYPE_LINE_ONE);
                break;
            case R.id.ll_item2:
                intent = new Intent(activity, AddActivityOtherItemActivity2.class);
                activity.startActivityForResult(intent, addActivityOtherActivity.ADD_ACTIVITY_OTHER_TYPE_LINE_MORE);
                break;
            case R.id.ll_item3:
                intent = new Intent(activity, AddActivityOtherItemActivity3.class);
                activity.startActivityForResult(intent, addActivityOtherActivity.ADD_ACTIVITY_OTHER_TYPE_RADIO);
                break;
            case R.id.ll_item4:
                intent = new Intent(activity, AddActivityOtherItemActivity4.class);
                activity.startActivityForResult(intent, addActivityOtherActivity.ADD_ACTIVITY_OTHER_TYPE_CHECKBOX);
                break;
            default:
                break;
        }
        // Runs for cancel and for unmatched ids too, so any tap closes the menu.
        dismiss();
    }
}
