// Stand-in for Ogury's thumbnail ad (no ad network here): load fails through the listener's
// onAdError on the main looper, so there is never an ad to show.
package com.ogury.mobileads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.ogury.core.OguryError;
import com.ogury.ed.OguryThumbnailAdListener;
import com.ogury.ed.OguryThumbnailGravity;

public class OguryThumbnailAdForAdmob {
    private OguryThumbnailAdListener listener;

    public OguryThumbnailAdForAdmob(Context context, String adUnitId, int maxWidth, int maxHeight) {
    }

    public void setPosition(OguryThumbnailGravity gravity, int xMargin, int yMargin) {
    }

    public void setListener(OguryThumbnailAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdError(new OguryError(0, "No ad network here"));
            }
        });
    }

    public void show(Activity activity) {
    }
}
