/*
 * Single-method callback that hands back a result as a String.
 */
package com.lanrivan.travelassisant.view;

public interface jsonStringCallback1 {
	void onSuccess(String result);
}
