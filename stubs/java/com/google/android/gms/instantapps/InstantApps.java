// Stand-in for Google Play Instant's InstantApps: this is always the installed app, so there is
// no install prompt to show.
package com.google.android.gms.instantapps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class InstantApps {
    private InstantApps() {
    }

    public static PackageManagerCompat getPackageManagerCompat(Context context) {
        return new PackageManagerCompat();
    }

    public static void showInstallPrompt(Activity activity, Intent postInstallIntent, int requestCode,
                                         String referrer) {
    }
}
