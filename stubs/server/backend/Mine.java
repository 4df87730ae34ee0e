// Part of the backend stand-in: the endpoints of #12 the mine tab.
package backend;

class Mine {

	static void register(final Backend b) {
	}
}
