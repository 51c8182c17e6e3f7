package com.ym.modulecommon.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The one AES of the app: AES/ECB/PKCS5Padding with the 16-byte KEY below, cipher text as Base64
 * (NO_WRAP). Used for event payloads, by DecryptInterceptor for encrypted response bodies and by
 * the game-server stand-in.
 */
public class AESUtils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final String KEY = "ym-wdxz-aes-key!";

    private static SecretKeySpec key() {
        return new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES");
    }

    /**
     * @return Base64 cipher text of the UTF-8 bytes of content; "" for null content.
     */
    public static String encrypt(String content) {
        if (content == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key());
            byte[] out = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("AES encrypt failed", e);
        }
    }

    /**
     * @return the plain text, or null when content is not Base64 cipher text of this key.
     */
    public static String decrypt(String content) {
        if (content == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(content.trim(), Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key());
            return new String(cipher.doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
