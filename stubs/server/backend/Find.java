// Part of the backend stand-in: the endpoints of #7 the Find tab.
package backend;

class Find {

	static void register(final Backend b) {
	}
}
