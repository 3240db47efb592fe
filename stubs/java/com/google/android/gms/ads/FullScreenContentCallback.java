// Stand-in for Google Mobile Ads' FullScreenContentCallback (the callbacks of a shown interstitial).
package com.google.android.gms.ads;

public class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
