/*
 * Serializable record of one image: its id, its thumbnail and full paths, and a selection flag
 * that starts false.
 */
package com.lanrivan.travelassisant.tool.camera;

import java.io.Serializable;

/**
 * 封装图片的类
 *
 */
public class ImageItem implements Serializable {
    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public boolean isSelected = false;
}
