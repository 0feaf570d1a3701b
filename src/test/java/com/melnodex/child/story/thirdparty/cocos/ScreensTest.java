/*
 * Opens the app's screens through NativeInteraction and drives them as a user would: the
 * subscription screen picked by orientation, the policy and agreement pages, the parent lock and
 * the feedback form. Each test takes the intent the call started, builds it with open (which
 * checks the activity class), clicks views by id, and checks the toast and whether the screen is
 * finishing. The paid state is a static flag in the billing stub, so the test that sets it resets
 * it.
 */
package com.melnodex.child.story.thirdparty.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.melnodex.child.story.R;
import com.melnodex.child.story.parent.LockActivity;
import com.melnodex.video.DuoVideoLib;
import com.melnodex.video.google.GoogleBillingManager;
import com.melnodex.video.ui.activity.PortraitSubsVipActivity;
import com.melnodex.video.ui.activity.SubsVipActivity;

import java.util.Scanner;

import org.cocos2dx.javascript.App;
import org.cocos2dx.javascript.FeedbackActivity;
import org.cocos2dx.javascript.WebViewActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11, 12, 15, 23, 24. */
public class ScreensTest extends BridgeTest {
	@Test
	public void subscriptionIsUnpaidUntilBought() {
		assertFalse(NativeInteraction.isAlreadyBuyNoad());
		// A landscape configuration makes openVip start SubsVipActivity; the portrait test below
		// gets PortraitSubsVipActivity.
		RuntimeEnvironment.setQualifiers("land");
		NativeInteraction.openVip();
		SubsVipActivity screen = open(SubsVipActivity.class);
		screen.findViewById(R.id.vip_subscribe).performClick();
		// While unpaid, subscribing shows a toast and leaves the screen open.
		assertEquals("购买未完成", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		// The flag is static and shared by all tests, so the finally block puts it back to unpaid.
		GoogleBillingManager.setAlreadyBuyNoad(true);
		try {
			assertTrue(NativeInteraction.isAlreadyBuyNoad());
			screen.findViewById(R.id.vip_subscribe).performClick();
			assertTrue(screen.isFinishing());
		} finally {
			GoogleBillingManager.setAlreadyBuyNoad(false);
		}
	}

	@Test
	public void portraitOpensThePortraitSubscription() {
		RuntimeEnvironment.setQualifiers("port");
		NativeInteraction.openVip();
		open(PortraitSubsVipActivity.class);
	}

	@Test
	public void policyAndAgreementPages() throws Exception {
		NativeInteraction.starPolicyActivity();
		WebViewActivity page = open(WebViewActivity.class);
		assertEquals("隐私政策", page.getTitle());
		// The WebView is the first child of the content view; its last loaded URL shows which
		// asset page was opened.
		String url = shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
		assertEquals("file:///android_asset/privacy.html", url);
		// The \A delimiter reads the whole asset as one token, to check that the page itself
		// carries the title text.
		assertTrue(new Scanner(App.getContext().getAssets().open("privacy.html"), "UTF-8").useDelimiter("\\A").next().contains("隐私政策"));
		NativeInteraction.startAgreementActivity();
		assertEquals("用户协议", open(WebViewActivity.class).getTitle());
	}

	@Test
	public void bbkChannelViewsThePageOutside() {
		// On this channel the agreement page is not opened in WebViewActivity; the asset URL goes
		// out as an ACTION_VIEW intent instead.
		DuoVideoLib.UMENG_CHANNEL = "bbk";
		NativeInteraction.startAgreementActivity();
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("file:///android_asset/agreement.html", intent.getDataString());
	}

	@Test
	public void parentLockOpensOnTheRightSum() {
		NativeInteraction.showParentControl();
		LockActivity lock = open(LockActivity.class);
		EditText answer = lock.findViewById(R.id.lock_answer);
		// Back is pressed first; the assertFalse below shows that neither it nor a wrong answer
		// closes the lock.
		lock.onBackPressed();
		answer.setText("99");
		lock.findViewById(R.id.lock_confirm).performClick();
		assertEquals("答案不对，请再试一次", ShadowToast.getTextOfLatestToast());
		assertFalse(lock.isFinishing());
		// The question reads as two numbers around an operator, split on spaces: "3 + 4" gives
		// parts 0 and 2, and 7 is typed.
		String[] sum = ((TextView) lock.findViewById(R.id.lock_question)).getText().toString().split(" ");
		answer.setText(String.valueOf(Integer.parseInt(sum[0]) + Integer.parseInt(sum[2])));
		lock.findViewById(R.id.lock_confirm).performClick();
		assertTrue(lock.isFinishing());
	}

	@Test
	public void feedbackIsSentUnlessEmpty() {
		NativeInteraction.startFeedbackActivity();
		FeedbackActivity form = open(FeedbackActivity.class);
		form.findViewById(R.id.feedback_send).performClick();
		assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		((EditText) form.findViewById(R.id.feedback_text)).setText("很好");
		form.findViewById(R.id.feedback_send).performClick();
		// The send intent arrives wrapped in EXTRA_INTENT of the intent that was started.
		Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("很好", send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(form.isFinishing());
	}
}
