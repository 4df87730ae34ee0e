// Stand-in for the Easemob SDK's LocationMessageBody.
package com.easemob.chat;

public class LocationMessageBody extends MessageBody {
	private String address;

	public LocationMessageBody(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}
}
