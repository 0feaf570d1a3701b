package com.melnodex.video.mgr;

import com.melnodex.video.DuoVideoLib;

import java.io.File;

public class a_2 {
	/** The app's folder for files of this type, created when missing. */
	public static String getDir(int type) {
		File dir = new File(DuoVideoLib.CONTEXT.getFilesDir(), String.valueOf(type));
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
