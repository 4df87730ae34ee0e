/*
 * Callback that hands a loaded DetailContentBean to its receiver.
 */
package com.lanrivan.activities.activity.ui;

import com.lanrivan.sence.bean.DetailContentBean;

interface DetailDataCallback {
	public void onSuccess(DetailContentBean contentBean);
}
