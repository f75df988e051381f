/*
 * Computes the lowercase hex MD5 of a string's UTF-8 bytes, for callers that need a fixed-length
 * text digest.
 */
package nl.cyrator.logic;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hash {
    /**
     * Lowercase hex MD5 of the UTF-8 bytes.
     */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x pads each byte to two digits, and a negative byte prints as its unsigned
                // value, so 16 digest bytes always give 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has MD5.
            throw new IllegalStateException(e);
        }
    }
}
