// Part of the backend stand-in: the endpoints of #8 an activity.
package backend;

class Activities {

	static void register(final Backend b) {
	}
}
