package com.lanrivan.user.recommend.cardview;

/**
 * 与 com.lanrivan.common.selectphoto.ImageLoader 为同一个
 */
public class ImageLoader extends com.lanrivan.common.selectphoto.ImageLoader {
}
