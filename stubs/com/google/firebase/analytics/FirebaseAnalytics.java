package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase analytics, which needs Google's services and config: it writes each
 * event and its parameters to the log instead of sending them.
 */
public class FirebaseAnalytics {
	public static final String TAG = "FirebaseAnalytics";
	private static FirebaseAnalytics instance;

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new FirebaseAnalytics();
		}
		return instance;
	}

	/** Logs the event. */
	public void logEvent(String name, Bundle params) {
		Log.i(TAG, name + " " + params);
	}
}
