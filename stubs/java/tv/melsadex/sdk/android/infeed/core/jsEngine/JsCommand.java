// Stand-in for the in-feed ad SDK's JsCommand: a JavaScript line for the ad's web view.
package tv.melsadex.sdk.android.infeed.core.jsEngine;

public class JsCommand {
    public String command;
}
