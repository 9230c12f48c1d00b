// Stand-in for TapIt's interstitial: load() makes it ready at once, showing it logs under "TapIt" and uses it up.
package com.tapit.adview;

import android.content.Context;
import android.util.Log;

public class AdInterstitialView extends AdViewCore {
	private OnInterstitialAdDownload listener;
	private boolean loaded;

	public AdInterstitialView(Context context, String zoneId) {}

	public void setOnInterstitialAdDownload(OnInterstitialAdDownload listener) {
		this.listener = listener;
	}

	public void load() {
		loaded = true;
		listener.ready(this);
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void showInterstitial() {
		Log.i("TapIt", "interstitial shown");
		loaded = false;
	}

	public void destroy() {
		loaded = false;
	}
}
