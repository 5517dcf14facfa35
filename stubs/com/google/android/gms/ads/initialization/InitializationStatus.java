// Stand-in for the ad service (Google Mobile Ads), which is not served here: only what MainActivity calls.
package com.google.android.gms.ads.initialization;

/** The state of the ad service after MobileAds.initialize. */
public interface InitializationStatus {
}
