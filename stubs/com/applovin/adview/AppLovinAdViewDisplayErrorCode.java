// Stand-in for the AppLovin ad SDK: why a banner could not show; the placeholder never fails.
package com.applovin.adview;

public enum AppLovinAdViewDisplayErrorCode {
}
