// Stand-in for Google Mobile Ads' InitializationStatus (nothing to report: no ad networks here).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
