// Stand-in for the AppLovin ad SDK: the interstitial is a plain dialog with the word "Ad" that
// the user closes.
package com.applovin.adview;

import android.app.AlertDialog;
import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {

	private final Context context;

	private AppLovinInterstitialAd(Context context) {
		this.context = context;
	}

	public static AppLovinInterstitialAd create(AppLovinSdk sdk, Context context) {
		return new AppLovinInterstitialAd(context);
	}

	public void showAndRender(AppLovinAd ad) {
		new AlertDialog.Builder(context).setMessage("Ad").setPositiveButton("Close ad", null).show();
	}
}
