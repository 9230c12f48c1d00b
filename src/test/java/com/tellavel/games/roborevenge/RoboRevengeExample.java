/*
 * Runs RoboRevenge under Robolectric as a scripted session. It calls removeAd and displayAd the
 * way the game's scripts would, moves the main looper's clock on between levels and answers the
 * dialogs. After each step it prints whether the banner is visible and whether the activity is
 * finishing, and it asserts nothing.
 */
package com.tellavel.games.roborevenge;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Starts RoboRevenge and plays the Unity game's part: its scripts call removeAd and displayAd. */
@RunWith(RobolectricTestRunner.class)
public class RoboRevengeExample {
	private RoboRevenge activity;

	private void step(String what) {
		// The banner is taken to be the first child of the content view, so this throws if that
		// view has no children.
		int banner = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getVisibility();
		System.out.println(">> " + what + ": banner " + (banner == View.VISIBLE ? "visible" : "gone") + ", finishing " + activity.isFinishing());
	}

	@Test
	public void play() {
		ShadowLog.stream = System.out;
		activity = Robolectric.buildActivity(RoboRevenge.class).setup().get();
		step("started");
		activity.removeAd();
		step("play starts, removeAd");
		// Idling the main looper for 46 seconds runs any tasks due in that span and moves its
		// clock on by that much.
		ShadowLooper.idleMainLooper(46, TimeUnit.SECONDS);
		activity.removeAd();
		activity.displayAd();
		step("46 s later, level ends, displayAd");
		// Declines the latest dialog; if displayAd opened none, the lookup returns null and this
		// line throws.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowLooper.idleMainLooper(91, TimeUnit.SECONDS);
		activity.removeAd();
		activity.displayAd();
		step("91 s later, next level ends, displayAd");
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		step("Back, then Yes");
	}
}
