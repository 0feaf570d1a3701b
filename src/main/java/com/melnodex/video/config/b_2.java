package com.melnodex.video.config;

/** The build's switches. */
public class b_2 {
	public static final boolean PRAISE_ENABLE = true;
	/** Off: the ad calls are empty in this build. */
	public static final boolean AD_ENABLE = false;
	public static final boolean VENABLE = true;
	public static final boolean NEED_BUY = true;
	public static final int INSTALL_TYPE = 0;
}
