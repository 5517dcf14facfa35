// Stand-in for the ad service (Google Mobile Ads), which is not served here: only what MainActivity calls.
package com.google.android.gms.ads;

/** A request for one banner ad. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
