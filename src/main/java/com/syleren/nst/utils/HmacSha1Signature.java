/*
 * Signs a string with HMAC-SHA1 under a string key and returns the 20-byte result as single-line
 * Base64.
 */
package com.syleren.nst.utils;

import android.util.Base64;

import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSha1Signature {

    public static String Signature(String data, String key) throws SignatureException {
        String result;
        try {

            // Key and data are both encoded as UTF-8, so non-ASCII text yields the same bytes on
            // any device.
            SecretKeySpec keySpec = new SecretKeySpec(
                    key.getBytes("UTF-8"),
                    "HmacSHA1");

            Mac mac = Mac.getInstance("HmacSHA1");

            mac.init(keySpec);

            byte[] rawHmac = mac.doFinal(data.getBytes("UTF-8"));

            // NO_WRAP omits line breaks, so the 20-byte MAC always comes out as one 28-character
            // string.
            result = Base64.encodeToString(rawHmac, Base64.NO_WRAP);

        } catch (Exception e) {
            // Any failure, including a null argument, is rethrown as a SignatureException that
            // carries only the cause's message.
            throw new SignatureException("Failed to generate HMAC : " + e.getMessage());
        }
        return result;

    }
}
