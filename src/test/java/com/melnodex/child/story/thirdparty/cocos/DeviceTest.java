/*
 * Tests NativeInteraction's device calls: audio recording to a WAV file, the permission-denied
 * path, analytics logging, image caching, spine JSON edits and saving an image to the media store.
 * Recording runs on threads of its own in real time while its JS is posted to the main looper, so
 * the tests use pass to move both clocks together. They then read the outcome from the JS strings
 * that the bridge stub logs, in order.
 */
package com.melnodex.child.story.thirdparty.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melnodex.base.io.c_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.yanzhenjie.permission.bridge.BridgeService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.javascript.App;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowLog;

/** Jobs 13, 20, 21, 25, 26. */
public class DeviceTest extends BridgeTest {
	/**
	 * These exact JS strings are what recordAudio hands the engine when recording starts and when
	 * it fails; tests compare whole strings against them.
	 */
	private static final String START = "if(window.onAudioRecordStartCallback){window.onAudioRecordStartCallback();}";
	private static final String FAILED = "if(window.onAudioRecordFailedCallback){window.onAudioRecordFailedCallback();}";

	/**
	 * Grants the microphone and plugs in Start's tone source, so AudioRecord reads return data at
	 * real-time pace instead of nothing.
	 */
	private static void grantMicrophone() {
		shadowOf(App.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		ShadowAudioRecord.setSource(Start.MICROPHONE);
	}

	/** Lets real and main-looper time pass together. */
	private static void pass(long millis) throws InterruptedException {
		// Steps of 20 ms, rounding up: pass(1500) makes 75 steps (about 1.5 s of both real and
		// looper time), and pass(30) makes 2 steps, or 40 ms.
		for (long step = 0; step < millis; step += 20) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/**
	 * A 2x2 PNG built in memory serves both as the HTTP response body and as the file saved to the
	 * media store.
	 */
	private static byte[] png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	@Test
	public void recordsAWavFileOfTheGivenSeconds() throws Exception {
		grantMicrophone();
		NativeInteraction.recordAudio(1.5f);
		// START is sent at once, before any recording time has passed.
		assertEquals(START, js().get(0));
		pass(1500);
		// The finish callback carries the quoted WAV path and the duration, which must start with
		// 1.5 followed by at least one more digit.
		Matcher finish = Pattern.compile("onAudioRecordFinishCallback\\('(.+)\\.wav','1\\.5\\d+'\\)").matcher(js().get(1));
		assertTrue(js().get(1), finish.find());
		File wav = new File(finish.group(1) + ".wav");
		// Recordings are written to a "file" folder under the app's external files directory.
		assertEquals(new File(App.getContext().getExternalFilesDir(null), "file"), wav.getParentFile());
		byte[] bytes = Files.readAllBytes(wav.toPath());
		ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals("RIFFWAVEfmt ", new String(bytes, 0, 4) + new String(bytes, 8, 8));
		// The RIFF size at offset 4 is the whole file minus the 8 bytes of the "RIFF" tag and the
		// size field itself.
		assertEquals(bytes.length - 8, header.getInt(4));
		// Offset 22 is the channel count (mono). Offset 28 is the byte rate, 88200 = 44100
		// samples/s × 2 bytes, and offset 32 is the block size of 1 channel × 16 bits / 8 = 2.
		assertEquals(1, header.getShort(22));
		assertEquals(44100, header.getInt(24));
		assertEquals(88200, header.getInt(28));
		assertEquals(2, header.getShort(32));
		assertEquals(16, header.getShort(34));
		// The data size at offset 40 is everything after the 44-byte header.
		assertEquals(bytes.length - 44, header.getInt(40));
		// At 88200 bytes per second, more than that many data bytes means more than one second was
		// kept for the 1.5 s asked.
		assertTrue(bytes.length > 44 + 88200);
		// The tone source writes byte i at index i of each read, so the eighth data byte is 7.
		assertEquals(7, bytes[44 + 7]);
	}

	@Test
	public void stopRecordFinishesOnceAndZeroSecondsDoNothing() throws Exception {
		grantMicrophone();
		NativeInteraction.recordAudio(0);
		// A zero-second request sends no JS at all, not even START.
		assertTrue(js().isEmpty());
		NativeInteraction.recordAudio(5);
		pass(300);
		NativeInteraction.stopRecord();
		// Split on quotes, the first quoted argument of the finish callback (the second JS string)
		// is the path. After 300 ms the file already holds data past the 44-byte header.
		assertTrue(new File(js().get(1).split("'")[1]).length() > 44);
		pass(100);
		// Running the looper beyond the 5 s the recording asked for adds no second finish: only
		// START and one finish are ever sent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(2, js().size());
		assertTrue(js().get(1).contains("onAudioRecordFinishCallback"));
	}

	@Test
	public void recordingThatFailsOnTheBridgeThreadTellsJs() throws Exception {
		grantMicrophone();
		// With external storage in an unknown state, recording cannot create its file, so it fails
		// without sending START.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
		// The call is made from a plain thread, as the JS bridge makes it; join and pass let the
		// failure JS posted to the main looper run.
		Thread bridge = new Thread(() -> NativeInteraction.recordAudio(1));
		bridge.start();
		bridge.join();
		pass(200);
		assertEquals(FAILED, js().get(0));
	}

	@Test
	public void deniedRecordingFailsAndOffersTheSettings() throws Exception {
		// Binds AndPermission's BridgeService in the shadow application, so the permission request
		// can reach BridgeActivity; the microphone is not granted here.
		shadowOf(App.getInstance()).setComponentNameAndServiceForBindService(new ComponentName(App.getInstance(), BridgeService.class),
				Robolectric.buildService(BridgeService.class).create().get().onBind(new Intent()));
		NativeInteraction.recordAudio(1);
		BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, awaitStarted()).setup().get();
		int code = shadowOf(bridge).getLastRequestedPermission().requestCode;
		// Denies the request with the request code BridgeActivity actually used, as a user
		// refusing the dialog would.
		bridge.onRequestPermissionsResult(code, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_DENIED});
		// Polls for up to 100 × 20 ms, about 2 s, for the failure JS from the permission thread.
		for (int i = 0; i < 100 && js().isEmpty(); i++) {
			pass(20);
		}
		assertEquals(FAILED, js().get(0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("权限提示", shadowOf(dialog).getTitle());
		// The dialog's positive button leads to this app's details page in the system settings.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent settings = awaitStarted();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:com.melnodex.child.story", settings.getDataString());
	}

	private static Intent awaitStarted() throws InterruptedException {
		// Waits up to about 2 s of real and looper time for an activity started from another
		// thread; started() then returns it, or null if none came.
		for (int i = 0; i < 100 && shadowOf(App.getInstance()).peekNextStartedActivity() == null; i++) {
			pass(20);
		}
		return started();
	}

	@Test
	public void firebaseEventIsLogged() {
		NativeInteraction.firebaseEvent("x");
		// The analytics stub logs the name, a space and the parameters, so the message starts with
		// "x ".
		assertTrue(ShadowLog.getLogsForTag(FirebaseAnalytics.TAG).get(0).msg.startsWith("x "));
	}

	@Test
	public void imageIsCachedThenItsNameGiven() throws Exception {
		byte[] png = png();
		// Port 0 lets the system pick a free port, read back when the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/a.png", exchange -> {
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://localhost:" + server.getAddress().getPort() + "/a.png";
			// The first call returns null while the image is still being fetched into the disk
			// cache; once the cached file exists, the call returns its file name.
			assertNull(NativeInteraction.getImgLocalPath(url));
			File cached = ImageLoader.getInstance().getDiskCache().get(url);
			for (int i = 0; i < 100 && !cached.exists(); i++) {
				pass(20);
			}
			assertEquals(cached.getName(), NativeInteraction.getImgLocalPath(url));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void chgJsogEditsTheSpineJson() throws Exception {
		// The key path and the key:value pairs are both separated by "|". The edited JSON is
		// written under the input name plus ".out" in the image loader's cache directory, and that
		// name is returned.
		assertEquals("spineboy.json.out", NativeInteraction.chgJsog("spineboy.json", "skins|default", "a:1|b:2"));
		String out = c_2.readText(new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "spineboy.json.out").getPath());
		JSONObject skin = new JSONObject(out).getJSONObject("skins").getJSONObject("default");
		assertEquals("1", skin.getString("a"));
		assertEquals("2", skin.getString("b"));
		// A key path that is not in the JSON gives null.
		assertNull(NativeInteraction.chgJsog("spineboy.json", "skins|none", "a:1"));
	}

	/** Robolectric's legacy graphics decode no file descriptor: this reads the file as a stream. */
	@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
	public static class ShadowFileImageDecoder extends ShadowImageDecoder {
		@Implementation
		protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) {
			return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[4096], source);
		}
	}

	@Test
	@Config(shadows = ShadowFileImageDecoder.class)
	public void saveImageTitlesItWithTheFileName() throws Exception {
		File file = new File(App.getContext().getExternalFilesDir(null), "a.png");
		Files.write(file.toPath(), png());
		NativeInteraction.saveImage(file.getPath());
		ContentValues values = shadowOf(App.getContext().getContentResolver()).getInsertStatements().get(0).getContentValues();
		// saveImage inserts a media store row whose display name is the file's name.
		assertEquals("a.png", values.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
	}
}
