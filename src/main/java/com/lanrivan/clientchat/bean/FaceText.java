package com.lanrivan.clientchat.bean;

/**
 * <p>ClassName: FaceText</p>
 * <p>FileName: FaceText.java</p>
 * 包含表情的文本，FaceText类是一个过场工具类，不需要实现序列化接口
 */
public class FaceText {
	public String text;
	public FaceText(String _text) {
		text = _text;
	}
}
