// Stand-in for the in-feed ad SDK's NativeAsset: one part of an ad (id and type), read by Gson.
package tv.melsadex.sdk.android.infeed.core.model;

public class NativeAsset {
    public int id;
    public NativeAssetType type;

    public NativeAsset(int id, NativeAssetType type) {
        this.id = id;
        this.type = type;
    }
}
