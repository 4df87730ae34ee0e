// Stand-in for the Easemob SDK's VoiceMessageBody.
package com.easemob.chat;

public class VoiceMessageBody extends MessageBody {
	private String remoteUrl;
	private int length;

	/**
	 * Takes a remote URL, where the SDK's constructor takes a local voice File.
	 */
	public VoiceMessageBody(String remoteUrl, int length) {
		this.remoteUrl = remoteUrl;
		this.length = length;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public int getLength() {
		return length;
	}
}
