/*
 * Checks the OAuth 1.0 HMAC-SHA1 signing of API calls, end to end and piece by piece. Calls
 * through FeedServices must be answered by the test server, and a wrong secret set through the
 * nst.apiSecret property must be refused with HTTP 401. The unit tests fix the base string layout
 * and the sort order of the parameters. They also rebuild the signature with javax.crypto from the
 * signed URL's own parameters.
 */
package com.syleren.nst

import com.syleren.nst.core.Constants
import com.syleren.nst.net.FeedServices
import com.syleren.nst.utils.HmacSha1Signature
import com.syleren.nst.utils.OAuth1Helper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** API calls are signed with OAuth 1.0 HMAC-SHA1; the rules of the signature. */
class SignedApiTest : AppTest() {

    @Test
    fun signedCallsReachTheServer() {
        assertEquals(5, FeedServices.create(app).getLatestArticle(5).blockingGet().size)
        assertTrue(FeedServices.create(app).getHighlights().blockingGet().isNotEmpty())
    }

    @Test
    fun signedCallWithAQueryThatSortsBeforeTheOauthParamsIsAccepted() {
        // Per the test name, this call's query sorts ahead of the oauth_ parameters, and the
        // server must still accept the signature.
        assertEquals(3, FeedServices.create(app).getPopularArticle(3).blockingGet().size)
    }

    @Test
    fun wrongSecretIsRefusedWith401() {
        // The secret is swapped through a system property and cleared in finally, so later tests
        // sign with the configured secret.
        System.setProperty("nst.apiSecret", "not-the-secret")
        try {
            FeedServices.create(app).getLatestArticle(5).blockingGet()
            // Reaching this line means the call was answered, which fails the test; only an
            // HttpException with code 401 passes.
            throw AssertionError("a wrongly signed call was answered")
        } catch (e: HttpException) {
            assertEquals(401, e.code())
        } finally {
            System.clearProperty("nst.apiSecret")
        }
    }

    @Test
    fun baseStringIsUpperMethodThenEncodedUrlThenEncodedParams() {
        // The method is upper-cased, and the URL and the parameter string are each percent-encoded
        // whole: a=1&b=2 becomes a%3D1%26b%3D2, and : and / become %3A and %2F.
        assertEquals("GET&http%3A%2F%2F127.0.0.1%3A8089%2Fapi%2F1.0%2Farticle&a%3D1%26b%3D2",
            OAuth1Helper.generateBaseString("get", "http://127.0.0.1:8089/api/1.0/article", "a=1&b=2"))
    }

    @Test
    fun paramsAreSortedWithTheQueryAmongTheOauthOnes() {
        // The query is passed with a leading &. The keys come back sorted by name, with page and
        // page_size after the five oauth_ keys.
        val keys = OAuth1Helper.generateParamString("&page_size=5&page=0").split("&").map { it.substringBefore("=") }
        assertEquals(listOf("oauth_consumer_key", "oauth_nonce", "oauth_signature_method", "oauth_timestamp",
            "oauth_version", "page", "page_size"), keys)
    }

    @Test
    fun signatureIsHmacSha1OfTheBaseStringWithTheConsumerSecret() {
        // A fixed message and key check Signature on its own before the full URL is checked.
        assertEquals("3nybhbi3iqa8ino29wqQcBydtNk=",
            HmacSha1Signature.Signature("The quick brown fox jumps over the lazy dog", "key"))

        val url = "http://127.0.0.1:8089/api/1.0/article"
        val signed = OAuth1Helper.getOauthURL("GET", "$url?page_size=5")
        val params = signed.substringAfter("?").split("&")
        // The signature is URL-decoded back to Base64 and set aside. The remaining parameters are
        // sorted and rejoined to rebuild the base string as it was signed.
        val signature = URLDecoder.decode(params.first { it.startsWith("oauth_signature=") }.substringAfter("="), "UTF-8")
        val rest = params.filterNot { it.startsWith("oauth_signature=") }.sorted().joinToString("&")
        assertTrue(rest.contains("oauth_consumer_key=${Constants.API_KEY}&") && rest.endsWith("page_size=5"))
        val base = "GET&" + URLEncoder.encode(url, "UTF-8") + "&" + URLEncoder.encode(rest, "UTF-8")
        // The HMAC key is the consumer secret followed by &, with no token secret after it, as
        // OAuth 1.0 builds the key.
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec("${Constants.API_SECRET}&".toByteArray(), "HmacSHA1")) }
        assertEquals(Base64.getEncoder().encodeToString(mac.doFinal(base.toByteArray())), signature)
    }
}
