/*
 * Keeps the most recently created game activity in the static Instance so other code can end it
 * through exitGame.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	public static AppActivity Instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Instance = this;
	}

	/** Ends the game. */
	public void exitGame() {
		finish();
	}
}
