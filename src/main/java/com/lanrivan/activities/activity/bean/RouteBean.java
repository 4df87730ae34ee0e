package com.lanrivan.activities.activity.bean;

/**
 * 景点的路线 (SenceBean.routeDomainList), 无人读取其字段
 */
public class RouteBean {
}
