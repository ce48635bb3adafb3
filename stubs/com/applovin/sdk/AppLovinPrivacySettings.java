// Stand-in for the AppLovin ad SDK: keeps the user's consent for this process.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {

	private static boolean hasUserConsent;

	public static void setHasUserConsent(boolean consent, Context context) {
		hasUserConsent = consent;
	}
}
