/*
 * Dialog offering four sort orders for the activities list. Tapping an item writes a sort field
 * and direction into the static ActivitiesFragment.instance and closes the dialog. The background
 * and the default entry close it without changing the sort.
 */
package com.lanrivan.common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrivan.activities.find.ActivitiesFragment;
import com.lanrivan.travelassisant.view.R;

public class SelectPopWindow extends AlertDialog implements View.OnClickListener  {

	private View mMenuView;
	private TextView default_selected;
	private String type;
	private long rnd;
	private int id;
	private String areaId;
	

	public SelectPopWindow(Activity context, int id, String type,long rnd,String areaId) {
		super(context);
		this.id= id;
		this.type =type;
		this.rnd = rnd;
		this.areaId = areaId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_item);
		// findViewById only finds views once setContentView has run, so the listeners are attached
		// here and not in the constructor.
		setListener();
	}

	private void setListener() {
		default_selected = (TextView) findViewById(R.id.default_selected);
		default_selected.setOnClickListener(this);
		findViewById(R.id.rl_item1).setOnClickListener(this);
		findViewById(R.id.rl_item2).setOnClickListener(this);
		findViewById(R.id.rl_item3).setOnClickListener(this);
		findViewById(R.id.rl_item4).setOnClickListener(this);
		findViewById(R.id.rela).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
         case R.id.rela:
             dismiss();
             break;
         // The default entry only closes the dialog, so the sort that was last set stays in
         // effect.
         case R.id.default_selected:
             dismiss();
             break;

	     case R.id.rl_item1://人气tab
	    	 // Relies on ActivitiesFragment.instance being non-null while the dialog is open.
	    	 // Popularity and score pass "desc", while distance and price pass "asc".
	    	 ActivitiesFragment.instance.setsortParameter("hot", "desc");
	    	 dismiss();
			break;

		case R.id.rl_item2://距离tab
			 ActivitiesFragment.instance.setsortParameter("location", "asc");
	    	 	dismiss();
			break;

		case R.id.rl_item3://评分tab
			 ActivitiesFragment.instance.setsortParameter("avgScore", "desc");
	    	dismiss();
			break;

		case R.id.rl_item4://价格tab
			 ActivitiesFragment.instance.setsortParameter("price", "asc");
	    	dismiss();
			break;


         default:
             break;
     }
	}

	
}
