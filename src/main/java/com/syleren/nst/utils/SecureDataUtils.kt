/*
 * Gives named get and save calls over SPManager's keyed storage, with each pair sharing one key.
 * The get* calls pass an explicit default, such as "", false, 0 or ThemeHelper.LIGHT_MODE. The
 * retrieve* calls use the overload without a default and return nullable types. Keys are either
 * literals or Constants entries, and renaming any of them makes earlier saved values unreachable.
 */
package com.syleren.nst.utils

import android.content.Context

import com.syleren.nst.core.Constants

object SecureDataUtils {

    fun saveLinkPrefix(context: Context, value: String) {
        // "DLPREFIX" must stay identical to the key in getLinkPrefix.
        SPManager.save(context, "DLPREFIX", value)
    }

    fun getLinkPrefix(context: Context): String {
        // "" is passed as the default for a prefix that was never saved.
        return SPManager.getString(context, "DLPREFIX", "")
    }


    fun saveDLinkEnabled(context: Context, value: Boolean) {
        SPManager.save(context, "DLINK", value)
    }

    fun getDLinkEnabled(context: Context): Boolean {
        // The flag is passed false as its default until RemoteDataHelper saves one.
        return SPManager.getBoolean(context, "DLINK", false)
    }

    fun getMicroSiteTitle(context: Context): String {
        // "msitetitle", "msiteurl" and "mmenutopic" are each shared by one get and save pair
        // below.
        return SPManager.getString(context, "msitetitle", "")
    }

    fun saveMicroSiteTitle(context: Context, value: String) {
        SPManager.save(context, "msitetitle", value)
    }

    fun getMicroSiteUrl(context: Context): String {
        return SPManager.getString(context, "msiteurl", "")
    }

    fun saveMicroSiteUrl(context: Context, value: String) {
        SPManager.save(context, "msiteurl", value)
    }

    fun getMenuTopics(context: Context): String {
        return SPManager.getString(context, "mmenutopic", "")
    }

    fun saveMenuTopics(context: Context, value: String) {
        SPManager.save(context, "mmenutopic", value)
    }

    fun retrieveUrlPp(context: Context): String?{
        // No default is passed, hence the nullable String return.
        return SPManager.getString(context, Constants.LOGIN_PP)
    }

    /**
     * Written by RemoteDataHelper.loadMainRemoteData, as are the other three URL values below.
     */
    fun saveUrlPp(context: Context, url: String) {
        SPManager.save(context, Constants.LOGIN_PP, url)
    }

    fun retrieveUrlAboutTeam(context: Context): String?{
        return SPManager.getString(context, Constants.MORE_ABOUT_TEAM)
    }

    fun saveUrlAboutTeam(context: Context, url: String) {
        SPManager.save(context, Constants.MORE_ABOUT_TEAM, url)
    }

    fun retrieveUrlAboutApp(context: Context): String?{
        return SPManager.getString(context, Constants.MORE_ABOUT_APP)
    }

    fun saveUrlAboutApp(context: Context, url: String) {
        SPManager.save(context, Constants.MORE_ABOUT_APP, url)
    }

    fun retrieveUrlTnc(context: Context): String?{
        return SPManager.getString(context, Constants.LOGIN_TNC)
    }

    fun saveUrlTnc(context: Context, url: String) {
        SPManager.save(context, Constants.LOGIN_TNC, url)
    }

    fun getPodcastLink(context: Context): String {
        // "podcast_link" is the key under which the remote "podcast_url" value ends up.
        return SPManager.getString(context, "podcast_link", "")
    }

    fun savePodcastLink(context: Context, url: String) {
        SPManager.save(context, "podcast_link", url)
    }

    //DARK MODE - LIGHT MODE
    fun getDarkMode(context: Context): String {
        // ThemeHelper.LIGHT_MODE is passed as the default for a mode that was never saved.
        return SPManager.getString(
            context,
            Constants.DARK_MODE2, ThemeHelper.LIGHT_MODE
        )
    }

    fun saveDarkMode(context: Context, switchStatus: String) {
        SPManager.save(context, Constants.DARK_MODE2, switchStatus)
    }

    fun getHomeTopMargin(context: Context): Int {
        // The value is passed 0 as its default for a margin that was never saved.
        return SPManager.getInt(context, "TopM", 0)
    }

    fun saveHomeTopMargin(context: Context, marginTop: Int) {
        SPManager.save(context, "TopM", marginTop)
    }

    // MORE ITEM - FONT SIZE
    fun saveFontSize(context: Context, fontSize: String) {
        SPManager.save(context, Constants.FONT_SIZE, fontSize)
    }

    fun retrieveFontSize(context: Context): String? {
        // Nullable, as no default is passed, unlike the get* calls.
        return SPManager.getString(context, Constants.FONT_SIZE)
    }

    // USER SHARED PREFERENCES - AUTO PLAY
    fun retrieveAutoPlay(context: Context): Boolean? {
        // Boolean? is used because no default is passed.
        return SPManager.getBoolean(context, Constants.MORE_AUTOPLAY)
    }

    fun saveAutoPlay(context: Context, key: Boolean) {
        SPManager.save(context, Constants.MORE_AUTOPLAY, key)
    }

    // MELSADEX SHARED PREFERENCES
    fun retrieveEnableOutstreamMelsadex(context: Context): Boolean? {
        return SPManager.getBoolean(context, Constants.ENABLE_OUTSTREAM_MELSADEX)
    }

    fun saveEnableOutstreamMelsadex(context: Context, key: Boolean) {
        // Shares Constants.ENABLE_OUTSTREAM_MELSADEX with retrieveEnableOutstreamMelsadex.
        SPManager.save(context, Constants.ENABLE_OUTSTREAM_MELSADEX, key)
    }

}
