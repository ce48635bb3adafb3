// Stand-in for the AppLovin ad SDK: a loaded ad, which here is only a placeholder.
package com.applovin.sdk;

public class AppLovinAd {
}
