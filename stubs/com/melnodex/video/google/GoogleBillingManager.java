package com.melnodex.video.google;

import android.app.Activity;

/**
 * Stand-in for Google Play billing, which can't be had here. It answers unpaid: nothing is bought
 * unless a test's own call to setAlreadyBuyNoad says so.
 */
public class GoogleBillingManager {
	private static boolean boughtNoad = false;

	public static boolean isAlreadyBuyNoad() {
		return boughtNoad;
	}

	/** For tests only. */
	public static void setAlreadyBuyNoad(boolean bought) {
		boughtNoad = bought;
	}

	/** Asks for the no-ads subscription; returns whether it is bought. */
	public static boolean purchaseNoad(Activity activity) {
		return boughtNoad;
	}
}
