/*
 * Holds the string codes that tag notice messages: activity, payment success, refund, join success
 * and follow.
 */
package com.lanrivan.chat.msgtype;

public class MsgType {
	/*
	 * 活动通知
	 */
	public final static String BDMSG_ACT="0";
	/*
	 * 活动支付成功通知
	 */
	public final static String BDMSG_PAY="1";
	/*
	 * 活动费退款通知
	 */
	public final static String BDMSG_RUTURN_PAY="2";
	/*
	 * 参加活动成功通知
	 */
	public final static String BDMSG_JONI_ACT="3";
	/*
	 * 关注通知
	 */
	public final static String BDMSG_FOLLOW="4";

}
