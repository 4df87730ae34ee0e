/*
 * Volley HurlStack whose URL rewriter passes every request URL through Config.toServer before
 * connecting. It changes nothing else about the request.
 */
package com.lanrivan.common.selectphoto.server;

import com.android.volley.toolbox.HurlStack;
import com.lanrivan.configs.Config;

/**
 * 上传用的 HttpStack：请求体由 MultiPartStringRequest 写成 multipart/form-data，地址经服务器设置改写
 */
public class MultiPartStack extends HurlStack {

	public MultiPartStack() {
		super(new UrlRewriter() {
			@Override
			public String rewriteUrl(String url) {
				return Config.toServer(url);
			}
		});
	}
}
