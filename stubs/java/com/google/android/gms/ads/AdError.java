// Stand-in for Google Mobile Ads' AdError: why an ad failed (the app reads nothing from it).
package com.google.android.gms.ads;

public class AdError {
    public AdError(int code, String message) {
    }
}
