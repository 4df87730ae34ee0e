/*
 * Same four-item sort dialog as for activities, but it targets the static SenceFragment.instance
 * and uses the popup_item_sence layout. Each item sets a sort field and direction and then closes
 * the dialog, while the background and the default entry only close it.
 */
package com.lanrivan.common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrivan.activities.find.SenceFragment;
import com.lanrivan.travelassisant.view.R;

public class SenceSelectPopWindow extends AlertDialog implements View.OnClickListener  {

	private TextView default_selected;
	private RelativeLayout rela;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_item_sence);
		// Both views are looked up after setContentView and before setListener, which dereferences
		// them.
		default_selected = (TextView) findViewById(R.id.default_selected);
	    rela = (RelativeLayout) findViewById(R.id.rela);
		setListener();
	}

	public SenceSelectPopWindow(Activity context) {
		super(context);
	}

	private void setListener() {
		default_selected.setOnClickListener(this);
		findViewById(R.id.rl_item1).setOnClickListener(this);
		findViewById(R.id.rl_item2).setOnClickListener(this);
		findViewById(R.id.rl_item3).setOnClickListener(this);
		findViewById(R.id.rl_item4).setOnClickListener(this);
		rela.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
         case R.id.rela:
             dismiss();
             break;
         case R.id.default_selected:
             dismiss();
             break;

	     case R.id.rl_item1://人气tab
	    	 // SenceFragment.instance must be non-null whenever this dialog is shown.
	    	 SenceFragment.instance.setsortParameter("hot", "desc");
	    	 dismiss();
			break;

		case R.id.rl_item2://距离tab
			SenceFragment.instance.setsortParameter("location", "asc");
	    	 	dismiss();
			break;

		case R.id.rl_item3://评分tab
			SenceFragment.instance.setsortParameter("avgScore", "desc");
	    	dismiss();
			break;

		case R.id.rl_item4://价格tab
			// Price is passed with "desc" here, while the activities dialog passes "asc" for the
			// same item.
			SenceFragment.instance.setsortParameter("price", "desc");
	    	dismiss();
			break;


         default:
             break;
     }
	}

	
}
