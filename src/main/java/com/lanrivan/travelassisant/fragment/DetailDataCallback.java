/*
 * Package-private callback through which a DetailContentBean result is delivered on success.
 */
package com.lanrivan.travelassisant.fragment;

import com.lanrivan.travelassisant.bean.DetailContentBean;

interface DetailDataCallback
{
	public void onSuccess(DetailContentBean data);
}
