// Stand-in for AdMob's legacy banner view: it loads nothing and logs each banner request and its release.
package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
	public AdView(Activity activity, AdSize size, String publisherId) {
		super(activity);
	}

	/**
	 * Fetches nothing and ignores the request, unlike AdMob, which asks its server for an ad.
	 */
	public void loadAd(AdRequest request) {
		Log.i("AdMob", "banner requested");
	}

	public void destroy() {
		Log.i("AdMob", "banner destroyed");
	}
}
