// Stand-in for the Easemob SDK's ImageMessageBody.
package com.easemob.chat;

public class ImageMessageBody extends MessageBody {
	private String remoteUrl;
	private String thumbnailUrl;

	/**
	 * Takes two URLs, where the SDK's constructor takes a local image File.
	 */
	public ImageMessageBody(String remoteUrl, String thumbnailUrl) {
		this.remoteUrl = remoteUrl;
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
}
