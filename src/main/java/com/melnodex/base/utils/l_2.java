/*
 * Shows short toasts with the context a_2.init stores, so that init must run first.
 */
package com.melnodex.base.utils;

import android.widget.Toast;

public class l_2 {
	/** Shows a short toast. */
	public static void showToast(String message) {
		Toast.makeText(a_2.context, message, Toast.LENGTH_SHORT).show();
	}
}
