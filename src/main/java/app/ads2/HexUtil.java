/*
 * Turns a byte array into its MD5 digest written as hex, two characters per digest byte.
 */
package app.ads2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5 digest of a signature, as the filing forms ask for it: 32 lowercase hex characters.
 */
public class HexUtil {

    public static String md5Hex(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // %02x keeps the leading zero, so the byte 0x0a gives "0a" and every digest byte
                // adds exactly two characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // If the platform has no MD5, an empty string is returned instead of throwing.
            return "";
        }
    }
}
