/*
 * Stand-in for the ad network's banner view. It reaches no network: it shows a plain grey
 * placeholder strip where the banner would be.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	private final String adUnitId;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adUnitId = adUnitId;
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
		setGravity(Gravity.CENTER);
		setHeight((int) (adSize.getHeightDp() * activity.getResources().getDisplayMetrics().density));
	}

	/** Shows the placeholder; no ad is fetched. */
	public void loadAd(AdRequest request) {
		setText("Ad " + adUnitId);
	}

	public void destroy() {
		setText("");
	}
}
