// Part of the backend stand-in: the endpoints of #16 the older versions.
package backend;

class OldVersions {

	static void register(final Backend b) {
	}
}
