// Stand-in for the Google Mobile Ads SDK: what an interstitial reports.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
