// Stand-in for Google Analytics (play-services-analytics; its implementation is not served by
// any registry here, and there is no backend): makes trackers that send nothing.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;
import org.xmlpull.v1.XmlPullParser;

public class GoogleAnalytics {
    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics(context.getApplicationContext());
    }

    /** A tracker for the tracking id (ga_trackingId) of the given tracker config xml. */
    public Tracker newTracker(int configResId) {
        Tracker tracker = new Tracker();
        try (XmlResourceParser xml = context.getResources().getXml(configResId)) {
            for (int event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG
                        && "ga_trackingId".equals(xml.getAttributeValue(null, "name"))) {
                    tracker.set("&tid", xml.nextText());
                }
            }
        } catch (Exception e) {
            Log.w("GoogleAnalytics", "tracker config not read", e);
        }
        return tracker;
    }
}
