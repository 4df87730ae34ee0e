/*
 * Subclass of ViewSpot that adds nothing but its own serialVersionUID.
 */
package com.lanrivan.user.userinformation.bean;

import com.lanrivan.activities.find.bean.ViewSpot;

/**
 * 心愿/足迹中的一项, 与列表中的 ViewSpot 相同
 */
public class Viewspot extends ViewSpot {
	private static final long serialVersionUID = -5826036853426386014L;
}
