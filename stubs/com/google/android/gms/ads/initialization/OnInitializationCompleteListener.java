// Stand-in for the ad service (Google Mobile Ads), which is not served here: only what MainActivity calls.
package com.google.android.gms.ads.initialization;

/** Called back by MobileAds.initialize. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
