/*
 * Encrypts and decrypts text with an AES key and IV derived from a key string. encrypt returns raw
 * cipher bytes, which callers turn into lowercase hex with bytesToHex, and decrypt takes that hex
 * back and returns raw plaintext bytes. Both rebuild the cipher through cipher on every call, so a
 * given key string always yields the same key and IV.
 */
package com.quasarix.otoreport.library;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The protocol's field encoding: AES/CBC/PKCS5Padding over UTF-8 text. d = SHA-256(key string, UTF-8);
 * the AES-128 key is d[0..16] and the IV d[16..32]. An empty key means DEFAULT_KEY.
 */
public class StringCipher {
    private static final String DEFAULT_KEY = "otoreport-app-key";

    private Cipher cipher(int mode, String key) throws Exception {
        // A null key throws NullPointerException here, and every exception from this class
        // propagates to the caller.
        byte[] d = MessageDigest.getInstance("SHA-256")
                .digest((key.isEmpty() ? DEFAULT_KEY : key).getBytes(StandardCharsets.UTF_8));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(Arrays.copyOf(d, 16), "AES"), new IvParameterSpec(Arrays.copyOfRange(d, 16, 32)));
        return c;
    }

    public byte[] encrypt(String text, String key) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, key).doFinal((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
    }

    public byte[] decrypt(String hex, String key) throws Exception {
        // The length is halved with truncation, so an odd trailing hex digit is ignored; a non-hex
        // pair throws NumberFormatException.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return cipher(Cipher.DECRYPT_MODE, key).doFinal(data);
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Formatting a byte with %02x yields its unsigned value, so (byte) -1 becomes ff and
            // every byte takes exactly two digits.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
