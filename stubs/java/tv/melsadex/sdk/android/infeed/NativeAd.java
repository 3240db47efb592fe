// Stand-in for the in-feed ad SDK's NativeAd: an ad made of its assets, driven by an AdCore (no ad
// SDK here, so neither is kept).
package tv.melsadex.sdk.android.infeed;

import java.util.ArrayList;
import tv.melsadex.sdk.android.infeed.core.jsEngine.AdCore;
import tv.melsadex.sdk.android.infeed.core.model.NativeAsset;

public class NativeAd {
    public NativeAd(ArrayList<NativeAsset> assets) {
    }

    public void setAdCore(AdCore adCore) {
    }
}
