/*
 * Robolectric tests of the NativeInteraction calls that check each result against the shadowed
 * platform services. They cover ending the game, the version code and the network state. They also
 * cover screen size and device class for configured screens, audio playback, alert dialog
 * callbacks and vibration.
 */
package com.melnodex.child.story.thirdparty.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Vibrator;

import java.io.IOException;
import java.util.List;

import org.cocos2dx.javascript.App;
import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Jobs 1, 3, 7, 14, 16, 17, 19. */
public class AppTest extends BridgeTest {
	@Test
	public void endGameFinishesTheGame() {
		assertFalse(AppActivity.Instance.isFinishing());
		NativeInteraction.endGame();
		assertTrue(AppActivity.Instance.isFinishing());
	}

	@Test
	public void versionCodeIsTheManifests() {
		// Expects the version code 1 declared in the manifest.
		assertEquals(1, NativeInteraction.getVersionCode());
	}

	@Test
	public void networkState() {
		assertTrue(NativeInteraction.isNetworkConnected());
		assertEquals(ConnectivityManager.TYPE_MOBILE, NativeInteraction.getConnectedType());
		// Clearing the shadow's active network makes the reported state disconnected and the type
		// -1.
		shadowOf((ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(NativeInteraction.isNetworkConnected());
		assertEquals(-1, NativeInteraction.getConnectedType());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void phone() {
		// xxhdpi is 3 pixels per dp, so 360 by 640 dp is 1080 by 1920 pixels; the expected result
		// names the longer side as the width.
		assertEquals("{\"width\":1920,\"height\":1080}", NativeInteraction.getScreenSize());
		assertFalse(NativeInteraction.isFullScreenDevice());
		assertFalse(NativeInteraction.isPad());
	}

	@Test
	@Config(qualifiers = "w360dp-h780dp-xxhdpi")
	public void longPhoneIsFullScreen() {
		// A 780 dp height over a 360 dp width is a longer ratio than the 640 dp phone above, and
		// it counts as full screen.
		assertTrue(NativeInteraction.isFullScreenDevice());
		assertFalse(NativeInteraction.isPad());
	}

	@Test
	@Config(qualifiers = "w1024dp-h768dp-xlarge-mdpi")
	public void tabletIsPad() {
		// At mdpi one dp is one pixel, so the size matches the dp qualifiers.
		assertEquals("{\"width\":1024,\"height\":768}", NativeInteraction.getScreenSize());
		assertTrue(NativeInteraction.isPad());
	}

	@Test
	public void playAudioGivesSecondsOrZero() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/a.mp3"), new ShadowMediaPlayer.MediaInfo(2500, 0));
		// The shadowed 2500 ms duration comes back as 2.5 seconds.
		assertEquals(2.5f, NativeInteraction.playAudio("/sdcard/a.mp3"), 0.001f);
		assertTrue(NativeInteraction.mediaPlayer.isPlaying());
		NativeInteraction.stopPlayAudio();
		assertNull(NativeInteraction.mediaPlayer);
		ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/none.mp3"), new IOException("missing"));
		// A source that fails to load gives 0.
		assertEquals(0f, NativeInteraction.playAudio("/sdcard/none.mp3"), 0f);
	}

	@Test
	public void alertDialogCallsBackOnDismiss() {
		NativeInteraction.alertDialog("title", "message", "ok", "cb()");
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Clicking the positive button records the callback text once.
		assertEquals(List.of("cb()"), js());
		NativeInteraction.alertDialog("title", "message", "ok", "");
		idle();
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		idle();
		// Dismissing the second dialog adds nothing, so the list still holds only the first
		// callback.
		assertEquals(List.of("cb()"), js());
	}

	@Test
	public void vibrateShort() {
		NativeInteraction.vibrateShort();
		Vibrator vibrator = (Vibrator) App.getContext().getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		// A short vibration lasts 200 ms.
		assertEquals(200, shadowOf(vibrator).getMilliseconds());
	}
}
