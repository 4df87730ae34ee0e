// Part of the backend stand-in: the endpoints of #10 the square.
package backend;

class Square {

	static void register(final Backend b) {
	}
}
