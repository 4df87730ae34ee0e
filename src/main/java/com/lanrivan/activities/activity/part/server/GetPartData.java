/*
 * Signs the user up for an activity by reusing GetOrderData's post with the same three parameters,
 * so only the endpoint differs.
 */
package com.lanrivan.activities.activity.part.server;

import com.lanrivan.activities.activity.order.server.GetOrderData;

/**
 * 报名参加活动，返回活动详情和参加的人（参数与确认订单页的查询相同）
 */
public class GetPartData extends GetOrderData {
	@Override
	public void getData(int activityId,int priceId,final CallBack callback){
		post("http://203.0.113.10:1990/travelAssistant_1.1/insertJoinAc", activityId, priceId, callback);
	}
}
