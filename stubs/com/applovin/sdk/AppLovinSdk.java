// Stand-in for the AppLovin ad SDK, which is not rebuilt here: one instance per process that
// reports initialization on the main thread and hands out placeholder ads.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {

	public interface SdkInitializationListener {
		void onSdkInitialized(AppLovinSdkConfiguration configuration);
	}

	private static final AppLovinSdk instance = new AppLovinSdk();
	private final AppLovinAdService adService = new AppLovinAdService();

	public static AppLovinSdk getInstance(Context context) {
		return instance;
	}

	/** Reports on the main thread, after this call has returned. */
	public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
	}

	public AppLovinAdService getAdService() {
		return adService;
	}
}
