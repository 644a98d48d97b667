package com.dorrobex.faceidlivedetect;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The face-ID API's request signature, version hmac_sha1.
 */
public class GenerateSign {

    /**
     * raw is "a=apiKey&b=expireTime&c=currentTime&d=random" (times in seconds); the sign is the
     * Base64 of the HMAC-SHA1 of raw under the secret followed by the bytes of raw.
     */
    public static String appSign(String apiKey, String secretKey, long currentTime, long expireTime) {
        // The fields keep the order a, b, c, d. d is a fresh value from 0 to Integer.MAX_VALUE -
        // 1, so two signs made at the same times still differ.
        String raw = "a=" + apiKey + "&b=" + expireTime + "&c=" + currentTime + "&d="
                + new Random().nextInt(Integer.MAX_VALUE);
        byte[] rawBytes = raw.getBytes(StandardCharsets.UTF_8);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] digest = mac.doFinal(rawBytes);
            // The 20-byte SHA-1 digest comes first and raw follows, so raw starts at byte 20 of
            // the decoded sign.
            byte[] sign = new byte[digest.length + rawBytes.length];
            System.arraycopy(digest, 0, sign, 0, digest.length);
            System.arraycopy(rawBytes, 0, sign, digest.length, rawBytes.length);
            // NO_WRAP adds no line breaks, so the sign stays one form value.
            return Base64.encodeToString(sign, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Every Java platform must provide HmacSHA1. A failure here is a setup error, thrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
