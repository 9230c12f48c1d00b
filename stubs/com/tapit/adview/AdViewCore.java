// Stand-in for TapIt's ad view base: it holds the interstitial listener's interface.
package com.tapit.adview;

public class AdViewCore {
	public interface OnInterstitialAdDownload {
		void willLoad(AdViewCore adView);
		void ready(AdViewCore adView);
		void willOpen(AdViewCore adView);
		void didClose(AdViewCore adView);
		void clicked(AdViewCore adView);
		void willLeaveApplication(AdViewCore adView);
		void error(AdViewCore adView, String error);
	}
}
