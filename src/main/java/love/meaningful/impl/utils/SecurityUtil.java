/*
 * Shared DES coder. getInstance builds one instance from the current key on first use and keeps
 * it; setKey clears it, so the next call builds a new one with the new key. encrypt and decrypt
 * turn failures into null instead of throwing.
 */
package love.meaningful.impl.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES (ECB, PKCS5 padding) with Base64 text, used for the encoded server calls and the stored
 * user values. The key is the app's setting R.string.security_key, set by BaseApplication; the
 * backend uses the same class with the same key.
 */
public class SecurityUtil {
    public static volatile SecurityUtil instance;
    public static String key = "";

    public final SecretKeySpec keySpec;

    public SecurityUtil(String key) {
        // DES takes 8 key bytes: only the first 8 UTF-8 bytes of the key are used, and a shorter
        // key leaves the remaining bytes zero.
        byte[] bytes = new byte[8];
        byte[] given = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(given, 0, bytes, 0, Math.min(8, given.length));
        keySpec = new SecretKeySpec(bytes, "DES");
    }

    public static SecurityUtil getInstance() {
        if (instance == null) {
            synchronized (SecurityUtil.class) {
                // Checked again inside the lock so that two threads arriving together build only
                // one instance. The field is volatile so other threads see the instance fully
                // built.
                if (instance == null) {
                    instance = new SecurityUtil(key);
                }
            }
        }
        return instance;
    }

    public static void setKey(String newKey) {
        key = newKey;
        instance = null;
    }

    /**
     * Returns null when the text cannot be encoded.
     */
    public String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null for text that is not this key's encoding.
     */
    public String decrypt(String encoded) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
