// Stand-in for Heyzap's SDK: showing an ad logs under "Heyzap".
package com.heyzap.sdk;

import android.content.Context;
import android.util.Log;

public class HeyzapLib {
	public static final int FLAG_NO_NOTIFICATION = 1;

	public static void setFlags(int flags) {}

	public static void load(Context context) {}

	public static void enableAds(Context context) {}

	public static void showAd(Context context) {
		Log.i("Heyzap", "ad shown");
	}
}
