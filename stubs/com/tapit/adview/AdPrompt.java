// Stand-in for TapIt's AdPrompt: load() makes it ready at once; showing it opens a plain dialog
// with a call-to-action and a decline button, and uses it up.
package com.tapit.adview;

import android.app.AlertDialog;
import android.content.Context;

public class AdPrompt {
	public interface AdPromptCallbackListener {
		void adPromptLoaded(AdPrompt adPrompt);
		void adPromptError(AdPrompt adPrompt, String description);
		void adPromptDisplayed(AdPrompt adPrompt);
		void adPromptClosed(AdPrompt adPrompt, boolean accepted);
	}

	private final Context context;
	private AdPromptCallbackListener listener;
	private boolean loaded;

	public AdPrompt(Context context, String zoneId) {
		this.context = context;
	}

	public void setListener(AdPromptCallbackListener listener) {
		this.listener = listener;
	}

	public void load() {
		loaded = true;
		listener.adPromptLoaded(this);
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void showAdPrompt() {
		new AlertDialog.Builder(context)
			.setMessage("AdPrompt")
			.setPositiveButton("Get it", (dialog, which) -> listener.adPromptClosed(this, true))
			.setNegativeButton("No thanks", (dialog, which) -> listener.adPromptClosed(this, false))
			.show();
		loaded = false;
		listener.adPromptDisplayed(this);
	}
}
