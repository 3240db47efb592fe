/*
 * Builds request URLs signed in the OAuth 1.0 HMAC-SHA1 style. getOauthURL splits off any query,
 * and generateParamString merges the oauth_* pairs with the query pairs and sorts them.
 * generateBaseString joins the method, bare URL and that string, which is then signed with the
 * secret key. The sorted pairs and the URL-encoded signature are appended to the URL.
 */
package com.syleren.nst.utils

import com.syleren.nst.core.Constants

import java.net.URLEncoder
import java.util.Locale

import kotlin.random.Random

object OAuth1Helper {
    /**
     * The pool holds 62 characters (digits, then upper and lower case ASCII letters) that nonce
     * characters are drawn from.
     */
    private val ALPHA_NUMERIC = ('0'..'9') + ('A'..'Z') + ('a'..'z')

    private const val LENGTH = 12

    fun generateBaseString(method: String, url: String, paramStr: String): String {
        return ("${method.uppercase(Locale.getDefault())}&${URLEncoder.encode(url, "UTF-8")}&${
            URLEncoder.encode(
                paramStr,
                "UTF-8"
            )
        }")
    }

    fun generateNonce(): String {
        // Twelve independent draws of an index in 0..61, each mapped to its character.
        return (1..LENGTH).map { Random.nextInt(0, ALPHA_NUMERIC.size) }
            .map(ALPHA_NUMERIC::get)
            .joinToString("")
    }

    fun generateParamString(queries: String): String {
        val baseParam = mutableListOf<String>()

        val nonce = generateNonce()
        // Whole seconds since the epoch, as OAuth timestamps use seconds, not milliseconds.
        val timestamp = System.currentTimeMillis() / 1000
        baseParam.add("oauth_consumer_key=${Constants.API_KEY}")
        // Each piece after the first starts with "&", so joining with "" gives a &-separated list,
        // and queries is either empty or also starts with "&".
        baseParam.add("&oauth_nonce=${nonce}")
        baseParam.add("&oauth_signature_method=HMAC-SHA1")
        baseParam.add("&oauth_timestamp=$timestamp")
        baseParam.add("&oauth_version=1.0")
        val paramStr = baseParam.joinToString("")
        val allParams = paramStr + queries
        val validParam = allParams.split("&")
        // Whole key=value strings are sorted, so query pairs fall in among the oauth pairs:
        // "page=2" sorts after "oauth_version=1.0".
        val standardized = validParam.sorted()
        return standardized.joinToString("&")
    }


    fun getOauthURL(method: String, url: String): String {
        var isQueryPresent = false
        var oauthUrl: String
        var queryUrl = url
        var queryStr = ""
        if (url.contains("?")) {
            isQueryPresent = true
            val splits = url.split("?")
            queryStr = "&" + splits[1]
            queryUrl = splits[0]
        }

        // The signing key is the API secret plus "&" with no token secret after it.
        val secretKey = Constants.API_SECRET + "&"

        val param = generateParamString(queryStr)
        val baseString = generateBaseString(method, queryUrl, param)

        val signature64 = "&oauth_signature=" + URLEncoder.encode(
            HmacSha1Signature.Signature(baseString, secretKey), "UTF-8"
        )

        oauthUrl = url + "?" + param + signature64

        // With an existing query the OAuth params follow it after "&" instead of "?"; the query
        // pairs sorted in among them are dropped, as the url already carries them.
        if (isQueryPresent) {
            // For a url ending in "?page=2", subtracting ["", "page=2"] leaves only the oauth
            // pairs, giving "url?page=2&oauth_consumer_key=…&oauth_signature=…".
            val params = param.split("&") - queryStr.split("&")
            oauthUrl = "${url}&${params.joinToString("&")}${signature64}"
        }

        return oauthUrl
    }
}
