// Stand-in for the Ogury SDK's start configuration and its builder (nothing is started).
package com.ogury.sdk;

import android.content.Context;

public class OguryConfiguration {
    OguryConfiguration() {
    }

    public static class Builder {
        public Builder(Context context, String assetKey) {
        }

        public OguryConfiguration build() {
            return new OguryConfiguration();
        }
    }
}
