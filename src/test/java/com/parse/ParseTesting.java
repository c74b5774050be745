package com.parse;

/** Robolectric starts the Application, and so Parse.initialize, for every test in one JVM. */
public final class ParseTesting {

	private ParseTesting() {
	}

	/** Lets the next test's Application initialise Parse again. */
	public static void reset() {
		// Robolectric grants no ACCESS_NETWORK_STATE, so the offline queue has no connectivity
		// notifier and its onDestroy fails: stop it here instead.
		ParseEventuallyQueue queue = Parse.eventuallyQueue;
		Parse.eventuallyQueue = null;
		if (queue != null) {
			queue.pause();
		}
		Parse.destroy();
	}
}
