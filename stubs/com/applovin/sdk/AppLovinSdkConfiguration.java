// Stand-in for the AppLovin ad SDK: what initialization reports.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
