/*
 * A runnable harness that prints what happens, with no assertions. It grants the microphone, plugs
 * in the tone source and starts AppActivity. Then, for each call in the calls property, it finds
 * the public NativeInteraction method with that name and argument count, converts the arguments
 * and invokes the method on its own thread. Next it drains the main looper in real time and
 * reports what is new: bridge and analytics log lines, started activities with their texts, toasts
 * and the latest dialog. The counters and the remembered dialog persist across calls, so each
 * report covers only that call.
 */
package com.melnodex.child.story.thirdparty.cocos;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.Comparator;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.javascript.App;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs App and AppActivity under Robolectric and does the engine's part. Each call of
 * -Dcalls (";" between calls, a space between a method and its arguments) goes to that static
 * method of NativeInteraction by reflection, on a thread of its own as the JS bridge's calls do;
 * then the main looper runs and what came of the call is printed.
 * mvn -q test -Dtest=Start -Dcalls='getScreenSize;PlayVideoById 2'
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/** Stands in for the microphone: a rising tone, read at the pace a 44.1 kHz 16-bit mono one gives. */
	static final ShadowAudioRecord.AudioRecordSource MICROPHONE = new ShadowAudioRecord.AudioRecordSource() {
		@Override
		public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
			try {
				// Sleeps for as long as the bytes take at 2 bytes per sample: a 4410-byte read
				// waits 4410 × 1000 / 88200 = 50 ms.
				Thread.sleep(size * 1000L / (44100 * 2));
			} catch (InterruptedException e) {
				// An interrupted read reports no bytes read.
				return 0;
			}
			for (int i = 0; i < size; i++) {
				// Byte i wraps past 127 when cast, so the pattern repeats every 256 bytes of a
				// read.
				data[offset + i] = (byte) i;
			}
			return size;
		}
	};

	private static final ShadowLooper MAIN = shadowOf(Looper.getMainLooper());
	/**
	 * The number of toasts already reported.
	 */
	private int shown;
	/**
	 * The index of the next log entry not yet examined.
	 */
	private int logged;
	/**
	 * The last dialog reported, so the same dialog is not printed twice.
	 */
	private AlertDialog dialog;

	@Test
	public void run() throws Exception {
		shadowOf(App.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		ShadowAudioRecord.setSource(MICROPHONE);
		Robolectric.buildActivity(AppActivity.class).setup();
		// An unset property splits into one empty string, which the blank check skips.
		for (String call : System.getProperty("calls", "").split(";")) {
			if (!call.isBlank()) {
				System.out.println("> " + call.trim());
				call(call.trim());
				report();
			}
		}
	}

	private void call(String call) throws Exception {
		Method[] methods = NativeInteraction.class.getMethods();
		// Sorting by parameter count makes the overload with the fewest parameters that fits the
		// call win.
		Arrays.sort(methods, Comparator.comparingInt(Method::getParameterCount));
		for (Method method : methods) {
			// The limit keeps any spaces in the last argument: against toast(String), "toast hello
			// world" gives ["toast", "hello world"]. A method with no parameters gets limit 1, so
			// its name matches only when the call has no arguments.
			String[] words = call.split(" +", method.getParameterCount() + 1);
			if (method.getName().equals(words[0]) && words.length == method.getParameterCount() + 1) {
				Object[] args = new Object[words.length - 1];
				for (int i = 0; i < args.length; i++) {
					Class<?> type = method.getParameterTypes()[i];
					// int, float and boolean parameters are parsed from the word, and anything
					// else gets the string; a word that does not parse throws out of call.
					args[i] = type == int.class ? Integer.valueOf(words[i + 1]) : type == float.class ? Float.valueOf(words[i + 1])
							: type == boolean.class ? Boolean.valueOf(words[i + 1]) : words[i + 1];
				}
				Object[] result = new Object[1];
				// The call runs on a thread of its own, as JS bridge calls arrive off the main
				// thread; join waits for it to end before the looper runs.
				Thread gl = new Thread(() -> {
					try {
						result[0] = method.invoke(null, args);
					} catch (ReflectiveOperationException e) {
						// If the invocation fails, the exception thrown inside the method is kept,
						// so it is printed as the result.
						result[0] = e.getCause();
					}
				}, "GLThread");
				gl.start();
				gl.join();
				runMainLooper();
				if (method.getReturnType() != void.class || result[0] instanceof Throwable) {
					System.out.println("returned: " + result[0]);
				}
				return;
			}
		}
		System.out.println("no such call: " + call);
	}

	/** Runs what is due, then what is posted for later, taking that long for real (at most 10 s in all). */
	static void runMainLooper() throws InterruptedException {
		MAIN.idle();
		long waited = 0;
		Duration next;
		// A zero time means nothing is scheduled. The loop stops then, or once 10 s have been
		// counted.
		while (!(next = MAIN.getNextScheduledTaskTime()).isZero() && waited < 10_000) {
			// Sleeps for real until the next task is due, so background threads such as recording
			// keep pace with looper time.
			long delay = Math.max(0, next.toMillis() - android.os.SystemClock.uptimeMillis());
			Thread.sleep(delay);
			// Adding 1 per pass makes even zero-delay tasks count toward the limit, so tasks that
			// keep reposting themselves with no delay still end the loop.
			waited += delay + 1;
			MAIN.idleFor(Duration.ofMillis(delay));
		}
	}

	private void report() {
		var logs = ShadowLog.getLogs();
		for (; logged < logs.size(); logged++) {
			if (logs.get(logged).tag.equals(Cocos2dxJavascriptJavaBridge.TAG) || logs.get(logged).tag.equals(FirebaseAnalytics.TAG)) {
				System.out.println(logs.get(logged).tag + ": " + logs.get(logged).msg);
			}
		}
		// Drains the started-activity queue; each activity with a component is built, its texts
		// printed, then finished.
		for (Intent intent; (intent = shadowOf(App.getInstance()).getNextStartedActivity()) != null; ) {
			System.out.println("started: " + intent + " " + intent.getExtras());
			try {
				// An intent with no component, such as a store or settings view, is only printed.
				if (intent.getComponent() != null) {
					Activity activity = Robolectric.buildActivity(
							Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
					MAIN.idle();
					System.out.println("title: " + activity.getTitle());
					printTexts(activity.getWindow().getDecorView());
					activity.finish();
				}
			} catch (ClassNotFoundException e) {
				System.out.println("not in the app: " + intent.getComponent());
			}
		}
		// For each toast shown since the last report, the latest toast's text is printed.
		for (; shown < ShadowToast.shownToastCount(); shown++) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// Dialogs are compared by identity, so the dialog already reported is skipped.
		if (latest != null && latest != dialog) {
			dialog = latest;
			System.out.println("dialog: " + shadowOf(latest).getTitle() + " / " + shadowOf(latest).getMessage());
		}
	}

	private static void printTexts(View view) {
		// Depth-first walk: buttons and edit fields are TextViews too, so their non-empty texts
		// print as well.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
