// Stand-in for the AppLovin ad SDK: the key and mediation provider that initialization is given.
package com.applovin.sdk;

public class AppLovinSdkInitializationConfiguration {

	public static class Builder {
		private final String sdkKey;
		private String mediationProvider;

		Builder(String sdkKey) {
			this.sdkKey = sdkKey;
		}

		public Builder setMediationProvider(String mediationProvider) {
			this.mediationProvider = mediationProvider;
			return this;
		}

		public AppLovinSdkInitializationConfiguration build() {
			return new AppLovinSdkInitializationConfiguration(sdkKey, mediationProvider);
		}
	}

	public final String sdkKey;
	public final String mediationProvider;

	private AppLovinSdkInitializationConfiguration(String sdkKey, String mediationProvider) {
		this.sdkKey = sdkKey;
		this.mediationProvider = mediationProvider;
	}

	public static Builder builder(String sdkKey) {
		return new Builder(sdkKey);
	}
}
