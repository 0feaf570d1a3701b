package com.melnodex.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Holds the application context for the base classes, and the app's flags. */
public class a_2 {
	static Context context;

	public static void init(Context c) {
		context = c.getApplicationContext();
	}

	private static SharedPreferences prefs() {
		return context.getSharedPreferences("base", Context.MODE_PRIVATE);
	}

	public static void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}

	public static Boolean getBoolean(String key, boolean def) {
		return prefs().getBoolean(key, def);
	}
}
