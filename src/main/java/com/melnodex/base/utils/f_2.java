package com.melnodex.base.utils;

import android.content.Intent;
import android.net.Uri;

public class f_2 {
	/**
	 * Opens the store's page of the package. Throws ActivityNotFoundException when no store app
	 * can show it.
	 */
	public static void openStorePage(String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		a_2.context.startActivity(intent);
	}
}
