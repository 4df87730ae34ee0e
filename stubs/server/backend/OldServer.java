// Part of the backend stand-in: the endpoints of #15 the older travel-assistant screens.
package backend;

class OldServer {

	static void register(final Backend b) {
	}
}
