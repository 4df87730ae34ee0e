/*
 * Hands back the raw response string; the interface defines no error callback.
 */
package com.lanrivan.travelassisant.fragment;

public interface jsonStringCallback {
	void onSuccess(String result);
}
