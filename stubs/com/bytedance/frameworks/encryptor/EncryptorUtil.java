package com.bytedance.frameworks.encryptor;

/**
 * Stand-in for the native request-body encryptor. Its algorithm is not available, so it encrypts
 * nothing and returns null, which callers treat as "send the plain data".
 */
public final class EncryptorUtil {
    public static byte[] a(byte[] data, int length) {
        return null;
    }
}
