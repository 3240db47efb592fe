// Stand-in for Google Analytics' Tracker (see GoogleAnalytics): keeps the values set, and logs
// each hit with them instead of sending it.
package com.google.android.gms.analytics;

import android.util.Log;
import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final Map<String, String> values = new HashMap<>();

    Tracker() {
    }

    public void set(String key, String value) {
        values.put(key, value);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<>(values);
        all.putAll(hit);
        Log.d("GoogleAnalytics", "hit " + all);
    }
}
