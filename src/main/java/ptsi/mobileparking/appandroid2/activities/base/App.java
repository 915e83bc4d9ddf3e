package ptsi.mobileparking.appandroid2.activities.base;

import java.util.HashMap;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import ptsi.mobileparking.appandroid2.activities.R;

/**
 * The application: keeps one Google Analytics tracker per TrackerName. Utils asks for it from
 * background threads, so getTracker is synchronized.
 */
public class App extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	private final HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

	public synchronized Tracker getTracker(TrackerName trackerId) {
		Tracker tracker = trackers.get(trackerId);
		if (tracker == null) {
			tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.analytics_tracking_id));
			trackers.put(trackerId, tracker);
		}
		return tracker;
	}
}
