package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the Cocos engine's activity, which can't be had here. It has no GL view, so the
 * tasks that the engine would run on its GL thread run on the UI thread.
 */
public class Cocos2dxActivity extends Activity {
	public void runOnGLThread(Runnable task) {
		runOnUiThread(task);
	}
}
