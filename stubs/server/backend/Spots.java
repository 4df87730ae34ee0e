// Part of the backend stand-in: the endpoints of #9 a scenic spot.
package backend;

class Spots {

	static void register(final Backend b) {
	}
}
