// Stand-in for comScore's Analytics (no comScore service here): counts foreground enters and
// exits, sends nothing.
package com.comscore;

import android.content.Context;

public final class Analytics {
    private static final Configuration configuration = new Configuration();
    /** Foreground enters minus exits. */
    public static int foreground;

    private Analytics() {
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static void start(Context context) {
    }

    public static void notifyEnterForeground() {
        foreground++;
    }

    public static void notifyExitForeground() {
        foreground--;
    }
}
