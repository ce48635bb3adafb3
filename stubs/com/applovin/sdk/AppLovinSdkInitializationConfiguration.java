// Stand-in for the AppLovin ad SDK: the key and mediation provider that initialization is given;
// it is its own builder.
package com.applovin.sdk;

public class AppLovinSdkInitializationConfiguration {

	private final String sdkKey;
	private String mediationProvider;

	private AppLovinSdkInitializationConfiguration(String sdkKey) {
		this.sdkKey = sdkKey;
	}

	public static AppLovinSdkInitializationConfiguration builder(String sdkKey) {
		return new AppLovinSdkInitializationConfiguration(sdkKey);
	}

	public AppLovinSdkInitializationConfiguration setMediationProvider(String mediationProvider) {
		this.mediationProvider = mediationProvider;
		return this;
	}

	public AppLovinSdkInitializationConfiguration build() {
		return this;
	}
}
