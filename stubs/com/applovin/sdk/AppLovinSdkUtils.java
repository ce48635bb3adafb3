// Stand-in for the AppLovin ad SDK: dp to pixels with the screen's density.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkUtils {

	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
