package com.melnodex.child.story.thirdparty.cocos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.javascript.App;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The running app (App and AppActivity), and what a test reads of it. */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeTest {
	@Before
	public void startApp() {
		Robolectric.buildActivity(AppActivity.class).setup();
	}

	/** The JS that reached the engine. */
	static List<String> js() {
		return ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	static Intent started() {
		idle();
		return shadowOf(App.getInstance()).getNextStartedActivity();
	}

	/** Builds the activity that the last call started, which must be of that class. */
	static <T extends Activity> T open(Class<T> type) {
		Intent intent = started();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
