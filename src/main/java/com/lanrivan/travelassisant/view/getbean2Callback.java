/*
 * Single-method callback that receives a WishGone result on success.
 */
package com.lanrivan.travelassisant.view;

import com.lanrivan.travelassisant.bean.WishGone;

public interface getbean2Callback {
	void onSuccess(WishGone result);
}
