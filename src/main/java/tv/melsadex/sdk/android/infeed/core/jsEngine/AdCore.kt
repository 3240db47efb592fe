/*
 * AdCore links a JavaScript ad engine with native code. Page script calls the annotated methods,
 * for example to pass a JSON array of native assets, which is parsed, given a trailing container
 * asset and wrapped in a NativeAd tied back to this instance. In the other direction, assetTapped
 * and updateVisibility build JavaScript command strings on the main dispatcher. They pick the
 * whole-ad call for the container and the per-asset call, keyed by id, for any other asset.
 */
package tv.melsadex.sdk.android.infeed.core.jsEngine

import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.melsadex.sdk.android.infeed.NativeAd
import tv.melsadex.sdk.android.infeed.core.model.NativeAsset
import tv.melsadex.sdk.android.infeed.core.model.NativeAssetType

internal class AdCore {

    companion object Factory

    /**
     * Android runs JavascriptInterface methods on a background bridge thread, not the main thread.
     */
    @JavascriptInterface
    fun nativeAdAvailable(nativeAdString: String) {
        // TypeToken keeps the generic element type that erasure would drop, so Gson builds
        // NativeAsset elements.
        val nativeAdsType = object : TypeToken<ArrayList<NativeAsset>>() {}.type
        val nativeAds: ArrayList<NativeAsset> = Gson().fromJson(nativeAdString, nativeAdsType)
        // The whole ad is appended as a container asset without an id
        val container = NativeAsset(-1, NativeAssetType.CONTAINER)
        // The container goes last, and its -1 id never reaches script because both command
        // builders branch on CONTAINER before reading id.
        nativeAds.add(container)

        // This instance is passed to the new NativeAd through setAdCore, and no reference to the
        // ad is kept here.
        NativeAd(nativeAds).setAdCore(this)
        TODO("post La vue du webView")
    }

    @JavascriptInterface
    fun jsTracker(js: String) {
        TODO("Inject js on webView")
    }

    @JavascriptInterface
    fun noAdAvailable(error: String) {
        TODO("On error")
    }

    @JavascriptInterface
    fun openBrowser(url: String) {
        TODO("Open url")
    }

    @JavascriptInterface
    fun onAdImpression() {
        TODO("trigger impression")
    }

    @JavascriptInterface
    fun onAdClicked() {
        TODO("Trigger onclick")
    }

    fun assetTapped(asset: NativeAsset) {
        GlobalScope.launch(Dispatchers.Main) {
            // An asset with id 3 yields "adCore.assetClick(3);", while the container yields
            // "adCore.assetClick();".
            val command = when (asset.type) {
                NativeAssetType.CONTAINER -> JsCommand().apply {
                    command = "adCore.assetClick();"
                }
                else -> JsCommand().apply {
                    command = "adCore.assetClick(" + asset.id + ");"
                }
            }
            TODO("Evaluate command on webView")
        }
    }

    fun updateVisibility(asset: NativeAsset, visibility: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            val command = when (asset.type) {
                NativeAssetType.CONTAINER -> JsCommand().apply {
                    // The newline and indentation padding stay in the string; visibility 50 on
                    // asset 2 gives adCore.assetVisibilityChange(2, 50);.
                    command = "\n                    adCore.visibilityChange(" + visibility + ");\n                "
                }
                else -> JsCommand().apply {
                    command = "\n                    adCore.assetVisibilityChange(" + asset.id + ", " + visibility +
                        ");\n                "
                }
            }
            TODO("Evaluate command on webView")
        }
    }
}
