// Part of the backend stand-in: the endpoints of #11 the recommendation cards.
package backend;

class Recommend {

	static void register(final Backend b) {
	}
}
