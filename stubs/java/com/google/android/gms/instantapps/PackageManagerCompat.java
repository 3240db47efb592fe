// Stand-in for Google Play Instant's PackageManagerCompat: the app runs installed, not instant.
package com.google.android.gms.instantapps;

public class PackageManagerCompat {
    PackageManagerCompat() {
    }

    public boolean isInstantApp() {
        return false;
    }
}
