/*
 * Copies Firebase Remote Config values into local storage through SecureDataUtils. loadArticleData
 * stores the link flag and prefix, and loadMainRemoteData stores the microsite, menu topic, page
 * URL and podcast values. Each value is read from whatever config is active at the time of the
 * call.
 */
package com.syleren.nst.utils

import android.content.Context

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syleren.nst.core.Constants

object RemoteDataHelper {

    fun loadArticleData(context: Context, firebaseRemoteConfig: FirebaseRemoteConfig) {
        val enabled = firebaseRemoteConfig.getBoolean(Constants.RC_DYNAMIC_LINK_FLAG)
        val prefix = firebaseRemoteConfig.getString(Constants.RC_DYNAMIC_LINK_PREFIX)

        // Each save overwrites the stored value, so the stored copy always matches the config read
        // here.
        SecureDataUtils.saveDLinkEnabled(context, enabled)
        SecureDataUtils.saveLinkPrefix(context, prefix)
    }


    fun loadMainRemoteData(context: Context, firebaseRemoteConfig: FirebaseRemoteConfig) {
        // Keys given as literals here must match the ones defined in Remote Config, or the
        // library's static default is stored instead.
        val micrositetitle = firebaseRemoteConfig.getString("microSiteTitle")
        val micrositeurl = firebaseRemoteConfig.getString("microSiteUrl")
        val menutopic = firebaseRemoteConfig.getString(Constants.RC_JSON_TOPICS)
        val urlaboutapp = firebaseRemoteConfig.getString(Constants.RC_URL_ABOUT_APP)
        val urlaboutteam = firebaseRemoteConfig.getString(Constants.RC_URL_ABOUT_TEAM)
        val urltnc = firebaseRemoteConfig.getString(Constants.RC_URL_TERMS)
        val urlpp = firebaseRemoteConfig.getString(Constants.RC_URL_POLICY)
        // The value is read from "podcast_url" but stored by savePodcastLink under its own key.
        val podcast = firebaseRemoteConfig.getString("podcast_url")

        SecureDataUtils.saveMicroSiteTitle(context, micrositetitle)
        SecureDataUtils.saveMicroSiteUrl(context, micrositeurl)
        SecureDataUtils.saveMenuTopics(context, menutopic)
        SecureDataUtils.saveUrlTnc(context, urltnc)
        SecureDataUtils.saveUrlAboutTeam(context, urlaboutteam)
        SecureDataUtils.saveUrlAboutApp(context, urlaboutapp)
        SecureDataUtils.saveUrlPp(context, urlpp)
        SecureDataUtils.savePodcastLink(context, podcast)
    }

}
