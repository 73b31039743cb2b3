/*
 * Encrypts and decrypts strings with AES in CBC mode. The 256-bit key comes from the seed and salt
 * through PBKDF2 with HMAC-SHA1 over 1000 iterations. The IV is the first 16 bytes of the SHA-256
 * hash of the salt. Cipher text is passed around as unwrapped Base64. The class also returns the
 * lowercase hex MD5 of a string.
 */
package com.gallara.util;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption with a key derived from a password (seed) and a salt. The same seed, text and
 * salt always give the same cipher text, so a value encrypted once can be found again.
 */
public class SimpleCrypto {
    private static final int ITERATIONS = 1000;

    public static String encrypt(String seed, String cleartext, String salt) throws Exception {
        // decrypt needs the same seed and salt; a different salt changes both the key and the IV,
        // so doFinal fails its padding check or yields other bytes.
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, seed, salt).doFinal(cleartext.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decrypt(String seed, String encrypted, String salt) throws Exception {
        byte[] decrypted = cipher(Cipher.DECRYPT_MODE, seed, salt).doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    public static String toMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes, so %032x pads back to 32 hex digits; a digest
            // starting with byte 0x0a still prints as "0a…", not "a…".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, String seed, String salt) throws Exception {
        byte[] saltBytes = salt.getBytes(StandardCharsets.UTF_8);
        PBEKeySpec spec = new PBEKeySpec(seed.toCharArray(), saltBytes, ITERATIONS, 256);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        // The IV depends only on the salt, which is why equal seed, text and salt always give
        // equal cipher text.
        byte[] iv = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(saltBytes), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
