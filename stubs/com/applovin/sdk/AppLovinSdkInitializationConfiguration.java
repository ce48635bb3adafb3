// Stand-in for the AppLovin ad SDK: what initialization is given (key, mediation provider), which
// the stand-in does not need; it is its own builder.
package com.applovin.sdk;

public class AppLovinSdkInitializationConfiguration {

	public static AppLovinSdkInitializationConfiguration builder(String sdkKey) {
		return new AppLovinSdkInitializationConfiguration();
	}

	public AppLovinSdkInitializationConfiguration setMediationProvider(String mediationProvider) {
		return this;
	}

	public AppLovinSdkInitializationConfiguration build() {
		return this;
	}
}
