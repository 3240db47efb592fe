// Stand-in for the in-feed ad SDK's asset types (CONTAINER is the whole ad).
package tv.melsadex.sdk.android.infeed.core.model;

public enum NativeAssetType {
    CONTAINER
}
