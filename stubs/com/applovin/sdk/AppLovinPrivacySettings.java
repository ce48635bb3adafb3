// Stand-in for the AppLovin ad SDK: the user's consent, which the placeholder ads do not need.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {

	public static void setHasUserConsent(boolean consent, Context context) {
	}
}
