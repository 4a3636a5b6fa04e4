/*
 * Turns text into an MD5 digest written as lower-case hex, using java.security.MessageDigest and a
 * sixteen-character lookup table. Each call takes a fresh MessageDigest and only reads the table,
 * so hash shares no changing state between callers such as SignHelper.
 */
package net.jalvavan.easttv.framework.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as hex text, used to sign request parameters.
 */
public class HashUtils {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private HashUtils() {
    }

    /**
     * MD5 of the UTF-8 bytes of text as 32 lower-case hex digits, e.g. "" gives
     * "d41d8cd98f00b204e9800998ecf8427e". A null text is hashed as "".
     */
    public static String hash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(Charset.forName("UTF-8")));
            char[] hex = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // Each byte becomes two digits, high nibble first; the mask drops the sign bits
                // that >> copies in, so byte -44 (0xd4) gives 'd' and then '4'.
                hex[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
                hex[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
            }
            return new String(hex);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides MD5.
            throw new IllegalStateException(e);
        }
    }
}
