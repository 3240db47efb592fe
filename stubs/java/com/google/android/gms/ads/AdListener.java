// Stand-in for Google Mobile Ads' AdListener: the failure callback an AdView calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
