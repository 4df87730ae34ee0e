/*
 * Passes a scene's activity list to the activity-list adapter. The raw List cast drops the element
 * type so that the parent constructor accepts it.
 */
package com.lanrivan.sence;

import android.app.Activity;

import com.lanrivan.activities.activity.ui.ActivitysActivityAdapter;
import com.lanrivan.sence.bean.ActivitiesInSence;

import java.util.List;

/**
 * 景点详情中的活动列表, 行与活动列表相同
 */
public class SenceDetailActivitiesAdapter extends ActivitysActivityAdapter {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public SenceDetailActivitiesAdapter(Activity context, List<ActivitiesInSence> list) {
		super(context, (List) list);
	}
}
