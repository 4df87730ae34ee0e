/*
 * Plain holder with one private picture path and no accessors.
 */
package com.lanrivan.activities.interaction.pic;

public class SelectPicBean {
	private String picPath;

}
