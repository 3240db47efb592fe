// Stand-in for the Ogury SDK entry point (no Ogury service here): starting does nothing.
package com.ogury.sdk;

public final class Ogury {
    private Ogury() {
    }

    public static void start(OguryConfiguration configuration) {
    }
}
