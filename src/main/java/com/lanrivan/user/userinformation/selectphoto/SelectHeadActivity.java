package com.lanrivan.user.userinformation.selectphoto;

import android.widget.GridView;

import com.lanrivan.common.selectphoto.SelectPicActivity3;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.ui.ChangeUserInfoActivity;

/**
 * 从相册选头像：点图片进入裁剪，裁剪保存后本页随之关闭
 */
public class SelectHeadActivity extends SelectPicActivity3 {

	@Override
	protected void onResume() {
		super.onResume();
		if (ChangeUserInfoActivity.save) {
			finish();
		}
	}

	@Override
	public void findView() {
		((GridView) findViewById(R.id.gridView)).setAdapter(new SelectHeadAdapter(this, list,
				R.layout.item_select_head_pic, "all"));
	}
}
