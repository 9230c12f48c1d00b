// Stand-in for AppBrain's SDK: its exit interstitial logs under "AppBrain".
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class AppBrain {
	public static class Ads {
		public void maybeShowInterstitial(Context context) {
			Log.i("AppBrain", "exit interstitial shown");
		}
	}

	private static final Ads ADS = new Ads();

	public static void init(Context context) {}

	public static Ads getAds() {
		return ADS;
	}
}
