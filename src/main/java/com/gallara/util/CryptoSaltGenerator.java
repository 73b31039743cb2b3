/*
 * Produces one random salt per installation and keeps it. The first getSalt call reads the stored
 * value from a private preferences file. If none is stored, it creates 16 random bytes, encodes
 * them as Base64 and saves them. Later calls return the copy held in the field.
 */
package com.gallara.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * Makes a random salt once and keeps it in its own preferences file, apart from the default
 * preferences that it salts.
 */
public class CryptoSaltGenerator {
    private static final String PREFS_NAME = "cryptoSalt";
    private static final String SALT_KEY = "salt";

    private final SharedPreferences prefs;
    private String salt;

    public CryptoSaltGenerator(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getSalt() {
        if (salt == null) {
            salt = prefs.getString(SALT_KEY, null);
            if (salt == null) {
                byte[] bytes = new byte[16];
                new SecureRandom().nextBytes(bytes);
                salt = Base64.encodeToString(bytes, Base64.NO_WRAP);
                // commit writes synchronously before returning, so the new salt is already stored
                // when getSalt hands it back, and later instances read the same value.
                prefs.edit().putString(SALT_KEY, salt).commit();
            }
        }
        return salt;
    }
}
