// Part of the backend stand-in: the endpoints of #13 publishing an activity.
package backend;

class Publish {

	static void register(final Backend b) {
	}
}
