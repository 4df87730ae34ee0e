/*
 * Hands back a parsed WishGone result; the interface defines no error callback.
 */
package com.lanrivan.travelassisant.fragment;

import com.lanrivan.travelassisant.bean.WishGone;

public interface getbean4Callback {
	void onSuccess(WishGone result);
}
