// Stand-in for the app's analytics service: each event goes to the Android log under the tag
// "EventTracker" as name=value.
package services;

import android.util.Log;

public class EventTracker {

	private static final EventTracker instance = new EventTracker();

	public static EventTracker getInstance() {
		return instance;
	}

	public void logEvent(String name, int value) {
		Log.i("EventTracker", name + "=" + value);
	}
}
