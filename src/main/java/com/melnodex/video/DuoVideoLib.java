/*
 * Fills static fields with the application context, package name, version code and the manifest's
 * UMENG_CHANNEL meta-data; init must run before any reader of CONTEXT, such as the folder and
 * ad-settings helpers.
 */
package com.melnodex.video;

import android.content.Context;
import android.content.pm.PackageManager;

/** Holds the application context for the video library, and the app's own package facts. */
public class DuoVideoLib {
	public static Context CONTEXT;
	public static String PACKAGE_NAME;
	public static int VERSION_CODE;
	public static String UMENG_CHANNEL;

	public static void init(Context context) {
		CONTEXT = context.getApplicationContext();
		PACKAGE_NAME = context.getPackageName();
		try {
			PackageManager pm = context.getPackageManager();
			VERSION_CODE = pm.getPackageInfo(PACKAGE_NAME, 0).versionCode;
			UMENG_CHANNEL = pm.getApplicationInfo(PACKAGE_NAME, PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			// Rewrapped as unchecked, so init declares no checked exception.
			throw new IllegalStateException(e);
		}
	}
}
