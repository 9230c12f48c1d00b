/*
 * Overlays ads on a Unity game activity: a bottom banner, two full-screen ad types shown in turn,
 * and an exit dialog that offers one more full-screen ad. displayAd shows the banner and, when
 * armed, fires one full-screen ad. removeAd hides the banner, refreshes it, and re-arms the
 * full-screen ad after a delay. Both methods change the shared timestamps and the isPrompt flag
 * inside runOnUiThread, so those fields are only touched on the UI thread. A
 * lastInterstitialRequest of 0 means a full-screen ad is armed.
 */
package com.tellavel.games.roborevenge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.appbrain.AppBrain;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.heyzap.sdk.HeyzapLib;
import com.tapit.adview.AdInterstitialView;
import com.tapit.adview.AdPrompt;
import com.tapit.adview.AdViewCore;
import com.unity3d.player.UnityPlayerActivity;

public class RoboRevenge extends UnityPlayerActivity {
	public static final String INTRS_ZONE_ID = "YOUR_TAPIT_INTERSTITIAL_ZONE_ID";
	public static final String ADPROMPT_ZONE_ID = "YOUR_TAPIT_ADPROMPT_ZONE_ID";
	private AdInterstitialView interstitialAd;
	private AdPrompt adPrompt;
	private boolean isPrompt;
	/**
	 * Both periods are in milliseconds and are compared against System.currentTimeMillis()
	 * differences.
	 */
	public static final int BANNER_PERIOD = 60000;
	public static final int INTRS_PERIOD = 90000;
	private long lastAdRequest;
	private long lastInterstitialRequest;
	private AdView adView; 
    /** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	AppBrain.init(this);

    	// Starting true makes the first full-screen ad the prompt, which is why only the prompt is
    	// preloaded here; the interstitial is first loaded after that prompt fires or when
    	// removeAd re-arms.
    	isPrompt = true;

    	initInterstitial();
    	initAdPrompt();
    	adPrompt.load();

    	adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		adView.setGravity(Gravity.BOTTOM);
		// With FILL_PARENT in both directions and bottom gravity, the banner sits at the bottom
		// edge on top of the Unity content.
		addContentView(adView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		adView.loadAd(new AdRequest());
		lastAdRequest = System.currentTimeMillis();
		// Backdating by 45 s halves the first wait. For example, starting at t0 stores t0-45000,
		// so a removeAd call at t0+46000 sees 91000 > 90000 and arms the first full-screen ad.
		lastInterstitialRequest = System.currentTimeMillis() - 45000L;

    	HeyzapLib.setFlags(HeyzapLib.FLAG_NO_NOTIFICATION);
    	HeyzapLib.load(this);
    	HeyzapLib.enableAds(this);
    }
	
    public void displayAd(){
    	runOnUiThread(new Runnable(){
    		public void run(){
    			adView.setVisibility(View.VISIBLE);
    			// A full-screen ad is shown only when removeAd has reset lastInterstitialRequest to 0,
    			// so at most one is shown per INTRS_PERIOD cycle however often this is called.
    			if(lastInterstitialRequest == 0){
    				// Whichever ad type is shown now, the other type is loaded so it is ready when
    				// the flag flips to it next time.
    				if(isPrompt){
    					fireAdPrompt();
    					interstitialAd.load();
    				}
    				else{
    					fireInterstitialAd();
    	        		adPrompt.load();
    				}
    				isPrompt = !isPrompt;
    				// Storing the current time disarms displayAd, and removeAd can re-arm only
    				// after INTRS_PERIOD has passed from this moment.
    				lastInterstitialRequest = System.currentTimeMillis();
    			}
    			
    		}
    	});
    }
    
    public void removeAd(){
    	runOnUiThread(new Runnable(){
    		public void run(){
    			adView.setVisibility(View.GONE);
    			// The banner is refreshed only while hidden and only once per BANNER_PERIOD (60
    			// s).
    			if((System.currentTimeMillis() - lastAdRequest) > BANNER_PERIOD){
    				adView.loadAd(new AdRequest());
    				lastAdRequest = System.currentTimeMillis();
    			}
    			else
    				Log.i("test", "less than 60 seconds from last ad request");
    			
    			// The interstitial reload runs only while lastInterstitialRequest is non-zero and more
    			// than INTRS_PERIOD (90 s) has passed; it then sets the field to 0, which is the
    			// flag that lets displayAd show the next full-screen ad.
    			if(((System.currentTimeMillis() - lastInterstitialRequest) > INTRS_PERIOD) && (lastInterstitialRequest != 0)){
    				Log.i("test", "Reload interstitial ad");
    				interstitialAd.load();
    				lastInterstitialRequest = 0;
    			}
    			else
    				Log.i("test", "time: " + (System.currentTimeMillis() - lastInterstitialRequest));
    		}
    		
    	});
    }
    
    @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	  // Returning true consumes the back key, so the Unity player never receives it and the game
	  // is left only through the dialog.
	  if (keyCode == KeyEvent.KEYCODE_BACK) {
	   promptExit();
	   return true;
	  } else
	   return super.onKeyDown(keyCode, event);
	 }
    
    private void promptExit() {
		  AlertDialog.Builder builder = new AlertDialog.Builder(this);
		  builder.setMessage("Do you want to exit?")
		    .setCancelable(false)
		    .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
		     public void onClick(DialogInterface dialog, int id) {
		      // Choosing Yes may show one more AppBrain interstitial before the activity finishes.
		      showAppBrainAds();
		      finish();
		     }
		    })
		    .setNegativeButton("No",new DialogInterface.OnClickListener() {
		     public void onClick(DialogInterface dialog, int id) {
		      dialog.dismiss();
		     }
		    });
		  builder.create().show();
	 }
    
    private void showAppBrainAds() {
    	AppBrain.getAds().maybeShowInterstitial(this);
	}
    
    private void initInterstitial()
    {
        // Created once in onCreate; the loads are triggered later by displayAd and removeAd.
        interstitialAd = new AdInterstitialView(this, INTRS_ZONE_ID);
        interstitialAd.setOnInterstitialAdDownload(new AdViewCore.OnInterstitialAdDownload()
        {
            public void clicked(AdViewCore adView) {}
            public void error(AdViewCore adView, String error) {}
            public void ready(AdViewCore adView) {}
            public void willLeaveApplication(AdViewCore adView) {}
            public void willLoad(AdViewCore adView) {}
            public void didClose(AdViewCore adView){}
			public void willOpen(AdViewCore adView) {}
        });
    }
    
    private void initAdPrompt()
    {
        adPrompt = new AdPrompt(this, ADPROMPT_ZONE_ID);
        adPrompt.setListener(new AdPrompt.AdPromptCallbackListener() {
            public void adPromptError(AdPrompt adPrompt, String description) { Log.d("TapItTest", "AdPrompt failed to load: " + description); }
            public void adPromptLoaded(AdPrompt adPrompt) { Log.d("TapItTest", "AdPrompt loaded"); }
            public void adPromptDisplayed(AdPrompt adPrompt) { Log.d("TapItTest", "AdPrompt has been shown"); }
            public void adPromptClosed(AdPrompt adPrompt, boolean accepted) { Log.d("TapItTest", "AdPrompt was closed using the " + (accepted ? "CallToAction" : "Decline") + " button"); }            
        });
    }
    
    public void fireInterstitialAd()
    {
        Log.i("Test", "Display interstitial ad");
        // The field becomes null after destroyInterstitial, so this check guards calls made during
        // or after onDestroy.
        if(interstitialAd != null)
        {
            // If the interstitial has not finished loading, HeyzapLib.showAd is called instead, so
            // the cycle still attempts to show a full-screen ad.
            if(interstitialAd.isLoaded()) interstitialAd.showInterstitial();
            else HeyzapLib.showAd(this);
        }
    }
    
    public void fireAdPrompt()
    {        
        Log.d("TapItTest", "showing AdPrompt");
        if(adPrompt != null)
        {
            // The prompt uses the same Heyzap fallback as fireInterstitialAd when it is not
            // loaded.
            if(adPrompt.isLoaded()) adPrompt.showAdPrompt();
            else HeyzapLib.showAd(this);
        }
    }
    
    private void destroyInterstitial()
    {
        if(interstitialAd != null)
        {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
    
    @Override
    protected void onDestroy()
    {
        // The ad views are released before super.onDestroy, while the activity they were created
        // with is still alive.
        destroyInterstitial();
        adView.destroy();
        super.onDestroy();
    }
}
