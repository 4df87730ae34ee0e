/*
 * Single-method callback that receives an AlreadyGone result on success.
 */
package com.lanrivan.travelassisant.view;

import com.lanrivan.travelassisant.bean.AlreadyGone;

public interface getbean1Callbackq {
	void onSuccess(AlreadyGone result);
}
