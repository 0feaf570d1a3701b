/*
 * Tests the simpler NativeInteraction calls against the app that BridgeTest starts before each
 * test: app lookup, store launches, the praise prompt, fixed flags, toasts and file storage.
 * Results are read back through Robolectric: the shadow package manager, the queue of started
 * activities, and ShadowToast.
 */
package com.melnodex.child.story.thirdparty.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.melnodex.video.DuoVideoLib;

import org.cocos2dx.javascript.App;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2, 4, 5, 6, 10, 18, 22. */
public class BaseTest extends BridgeTest {
	@Test
	public void adIdIsTheManifests() {
		assertEquals("ad-id-placeholder", NativeInteraction.getAdId());
	}

	@Test
	public void isAppInstalled() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.other.app";
		shadowOf(App.getContext().getPackageManager()).installPackage(info);
		// The package is installed in the shadow package manager just above, so it is found, and
		// an unknown name is not.
		assertTrue(NativeInteraction.IsAppInstalled("com.other.app"));
		assertFalse(NativeInteraction.IsAppInstalled("com.missing.app"));
		// With this channel value, IsAppInstalled answers true even for a package that is absent,
		// so the channel is set only after the real lookup has been checked.
		DuoVideoLib.UMENG_CHANNEL = "hht";
		assertTrue(NativeInteraction.IsAppInstalled("com.missing.app"));
	}

	@Test
	public void openMarketShowsTheStorePage() {
		NativeInteraction.OpenMarket("com.other.app");
		// started() idles the main looper first, so an intent posted to the looper rather than
		// started at once is still picked up.
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.other.app", intent.getDataString());
	}

	@Test
	public void praiseOncePerVersion() {
		// OpenPraise is true until Praise has opened the store page for the app's own package;
		// after that it answers false.
		assertTrue(NativeInteraction.OpenPraise());
		NativeInteraction.Praise();
		assertEquals("market://details?id=com.melnodex.child.story", started().getDataString());
		assertFalse(NativeInteraction.OpenPraise());
	}

	@Test
	public void praiseWithoutStoreToastsAndAsksAgain() {
		// With activity checking on, the shadow application refuses an intent that no activity
		// resolves, so Praise finds no store, shows the toast, and the prompt remains due.
		shadowOf(App.getInstance()).checkActivities(true);
		NativeInteraction.Praise();
		assertEquals("未找到合适的应用商店", ShadowToast.getTextOfLatestToast());
		assertTrue(NativeInteraction.OpenPraise());
	}

	@Test
	public void flagsAndChannel() {
		assertFalse(NativeInteraction.adEnable());
		assertTrue(NativeInteraction.isSupportVideo());
		assertEquals("google", NativeInteraction.getChannel());
		assertEquals(0, NativeInteraction.installType());
		assertTrue(NativeInteraction.isAboard() && NativeInteraction.isAbroad());
	}

	@Test
	public void toast() {
		NativeInteraction.toast("hello");
		// The toast is posted to the main looper, so it exists only after the looper runs.
		idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveThenReadFile() {
		NativeInteraction.saveToFile("game.json", "{\"level\":1}");
		// The second save replaces the first content rather than appending, and a name never saved
		// reads back as null.
		NativeInteraction.saveToFile("game.json", "{\"level\":2}");
		assertEquals("{\"level\":2}", NativeInteraction.readFile("game.json"));
		assertNull(NativeInteraction.readFile("never.json"));
	}
}
