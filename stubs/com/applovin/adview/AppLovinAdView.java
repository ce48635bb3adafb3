// Stand-in for the AppLovin ad SDK: a banner view that shows a plain placeholder bar, "Ad" in
// white on dark blue, once an ad is loaded.
package com.applovin.adview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends TextView {

	public AppLovinAdView(AppLovinAdSize size, Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	/** The placeholder opens, leaves and fails nothing, so the listener is never told. */
	public void setAdViewEventListener(AppLovinAdViewEventListener listener) {
	}

	public void loadNextAd() {
		setBackgroundColor(Color.rgb(0, 51, 102));
		setTextColor(Color.WHITE);
		setText("Ad");
	}
}
