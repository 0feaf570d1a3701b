package com.melnodex.core.utils;

public class d_2 {
	/** True for null or "". */
	public static boolean e(String s) {
		return s == null || s.length() == 0;
	}
}
