/*
 * Holds one folder's name, its image items and a count.
 */
package com.lanrivan.travelassisant.tool.camera;

import java.util.List;

/**
 * 以文件夹分类的类
 *
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
