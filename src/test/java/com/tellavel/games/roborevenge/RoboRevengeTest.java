/*
 * Checks RoboRevenge's ad handling under Robolectric by reading the log lines the stub SDKs write
 * and the state of the banner, dialogs and activity. JUnit makes a new instance for each test, so
 * every test gets a freshly set-up activity through the controller field. The logged helper counts
 * matching messages, and click answers the latest dialog and drains the main looper so its
 * handlers run before the next assertion.
 */
package com.tellavel.games.roborevenge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RoboRevengeTest {
	private final ActivityController<RoboRevenge> controller = Robolectric.buildActivity(RoboRevenge.class).setup();
	private final RoboRevenge activity = controller.get();

	/**
	 * Counts exact message matches under one tag, so repeated lines all count and partial text
	 * does not.
	 */
	private static long logged(String tag, String msg) {
		return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(msg)).count();
	}

	private View banner() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Throws if no dialog has been shown yet; the idle lets work posted by the click run before
	 * the caller asserts.
	 */
	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startRequestsBannerAndPreloadsPrompt() {
		assertTrue(banner() instanceof com.google.ads.AdView);
		assertEquals(1, logged("AdMob", "banner requested"));
		assertEquals(1, logged("TapItTest", "AdPrompt loaded"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowLog.getLogsForTag("TapIt").isEmpty() && ShadowLog.getLogsForTag("Heyzap").isEmpty());
	}

	@Test
	public void displayAdAlternatesPromptAndInterstitialOncePerPeriod() {
		activity.removeAd();
		activity.displayAd();
		assertEquals(View.VISIBLE, banner().getVisibility());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		ShadowLooper.idleMainLooper(46, TimeUnit.SECONDS);
		activity.removeAd();
		activity.displayAd();
		// A second call within the same period is expected to show nothing more, so the count
		// below stays at 1.
		activity.displayAd();
		assertEquals(1, logged("TapItTest", "AdPrompt has been shown"));
		assertTrue(ShadowLog.getLogsForTag("TapIt").isEmpty());
		ShadowLooper.idleMainLooper(91, TimeUnit.SECONDS);
		activity.removeAd();
		activity.displayAd();
		assertEquals(1, logged("TapIt", "interstitial shown"));
	}

	@Test
	public void removeAdHidesBannerAndRefreshesItAfterSixtySeconds() {
		activity.removeAd();
		assertEquals(View.GONE, banner().getVisibility());
		assertEquals(1, logged("AdMob", "banner requested"));
		assertEquals(1, logged("test", "less than 60 seconds from last ad request"));
		// 61 seconds passes the 60-second mark, so the next removeAd is expected to request a
		// fresh banner, taking the count from 1 to 2.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		activity.removeAd();
		assertEquals(2, logged("AdMob", "banner requested"));
	}

	@Test
	public void backAsksBeforeExitAndShowsAppBrain() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("Do you want to exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, logged("AppBrain", "exit interstitial shown"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unloadedAdsFallBackToHeyzap() {
		activity.fireInterstitialAd();
		assertEquals(1, logged("Heyzap", "ad shown"));
		// The prompt preloaded at start is used up by being shown, so the second call falls back
		// to Heyzap: one Heyzap line from the interstitial plus one here makes 2.
		activity.fireAdPrompt();
		activity.fireAdPrompt();
		assertEquals(2, logged("Heyzap", "ad shown"));
		assertEquals(1, logged("TapItTest", "AdPrompt has been shown"));
	}

	@Test
	public void promptButtonsReachTheListener() {
		activity.fireAdPrompt();
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, logged("TapItTest", "AdPrompt was closed using the Decline button"));
		// The first activity's prompt is used up, so a second activity, which preloads its own,
		// supplies the prompt for the accept case, and click answers that newer dialog as the
		// latest.
		RoboRevenge other = Robolectric.buildActivity(RoboRevenge.class).setup().get();
		other.fireAdPrompt();
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, logged("TapItTest", "AdPrompt was closed using the CallToAction button"));
	}

	@Test
	public void destroyedActivityShowsNoInterstitial() {
		// After destroy, neither a Heyzap nor a TapIt interstitial is expected to be shown.
		controller.destroy();
		activity.fireInterstitialAd();
		assertTrue(ShadowLog.getLogsForTag("Heyzap").isEmpty() && ShadowLog.getLogsForTag("TapIt").isEmpty());
	}
}
