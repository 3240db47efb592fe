// Stand-in for the in-feed ad SDK's NativeAd: an ad's assets and the AdCore that drives it.
package tv.melsadex.sdk.android.infeed;

import java.util.ArrayList;
import tv.melsadex.sdk.android.infeed.core.jsEngine.AdCore;
import tv.melsadex.sdk.android.infeed.core.model.NativeAsset;

public class NativeAd {
    public final ArrayList<NativeAsset> assets;
    public AdCore adCore;

    public NativeAd(ArrayList<NativeAsset> assets) {
        this.assets = assets;
    }

    public void setAdCore(AdCore adCore) {
        this.adCore = adCore;
    }
}
