/*
 * Callback interface that delivers a loaded DetailContentBean through onSuccess.
 */
package com.lanrivan.travelassisant.view;

import com.lanrivan.travelassisant.bean.DetailContentBean;

interface DetailDataCallback {
	public void onSuccess(DetailContentBean dContent);
}
