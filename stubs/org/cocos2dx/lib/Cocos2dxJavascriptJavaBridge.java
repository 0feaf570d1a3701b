package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos engine's JS bridge, which can't be had here. Where the engine would run
 * the JS, this writes it to the log under its own tag, so a run shows what reached the game.
 */
public class Cocos2dxJavascriptJavaBridge {
	public static final String TAG = "Cocos2dxJavascriptJavaBridge";

	public static void evalString(String js) {
		Log.i(TAG, js);
	}
}
