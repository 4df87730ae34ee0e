/*
 * Value holder for one image folder in the picker: its path, display name, first image path for
 * the cover, and image count.
 */
package com.lanrivan.common.selectphoto;

import java.io.File;

/**
 * 含图片的一个目录
 */
public class ImageFloder {
	private String dir;
	private String name;
	private String firstImagePath;
	private int count;

	public String getDir() {
		return dir;
	}
	/**
	 * The name is the last part of the path; for example, /sdcard/DCIM/Camera gives Camera. The
	 * name is set only here, so call setDir before getName.
	 */
	public void setDir(String dir) {
		this.dir = dir;
		this.name = new File(dir).getName();
	}
	public String getName() {
		return name;
	}
	public String getFirstImagePath() {
		return firstImagePath;
	}
	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
