// Stand-in for the AppLovin ad SDK: ad sizes, with their height in dp.
package com.applovin.sdk;

public enum AppLovinAdSize {
	BANNER(50), INTERSTITIAL(-1);

	private final int height;

	AppLovinAdSize(int height) {
		this.height = height;
	}

	public int getHeight() {
		return height;
	}
}
