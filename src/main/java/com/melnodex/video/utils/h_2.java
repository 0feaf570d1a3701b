package com.melnodex.video.utils;

import android.app.Activity;

import com.melnodex.base.utils.f_2;

public class h_2 {
	/** Opens the store's page of the package. */
	public static void openMarket(Activity activity, String packageName) {
		f_2.openStorePage(packageName);
	}
}
