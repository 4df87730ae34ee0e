/*
 * Callback with one method that receives a loaded AlreadyGone value.
 */
package com.lanrivan.travelassisant.view;

import com.lanrivan.travelassisant.bean.AlreadyGone;

public interface getbeanCallback {
	void onSuccess(AlreadyGone result);
}
