/*
 * Serializable holder for a Wi-Fi signal level and speed, with speed units defaulting to Mbps.
 */
package framework.bean;

import java.io.Serializable;

/**
 * wifi信息的bean
 */
public class WifiBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int signalLevel=0;
	public int speed=0;
	public String units="Mbps";
}
