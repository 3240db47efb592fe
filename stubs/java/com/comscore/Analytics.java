// Stand-in for comScore's Analytics (no comScore service here): keeps its state, sends nothing.
package com.comscore;

import android.content.Context;

public final class Analytics {
    private static final Configuration configuration = new Configuration();
    public static boolean started;
    /** Foreground enters minus exits. */
    public static int foreground;

    private Analytics() {
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static void start(Context context) {
        started = true;
    }

    public static void notifyEnterForeground() {
        foreground++;
    }

    public static void notifyExitForeground() {
        foreground--;
    }
}
