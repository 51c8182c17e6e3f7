package com.ym.library.utils;

/**
 * The app's AES, kept in com.ym.modulecommon.utils.AESUtils.
 */
public class AESUtils {

    public static String encrypt(String content) {
        return com.ym.modulecommon.utils.AESUtils.encrypt(content);
    }
}
