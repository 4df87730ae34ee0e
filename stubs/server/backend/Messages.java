// Part of the backend stand-in: the endpoints of #14 messages, chat and push.
package backend;

class Messages {

	static void register(final Backend b) {
	}
}
