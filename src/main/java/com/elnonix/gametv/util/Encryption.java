/*
 * Turns text into AES ciphertext with a fixed key held in the class, and returns it as Base64 text
 * without line breaks.
 */
package com.elnonix.gametv.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the remembered password (AES, Base64 text) before it is stored.
 */
public class Encryption {
    private static final byte[] KEY = "GameTV-Elnonix16".getBytes(StandardCharsets.UTF_8);

    public String encrypt(String text) {
        try {
            // PKCS5 padding fills the UTF-8 bytes out to whole 16-byte blocks, so a 3-byte text
            // gives one block, which is 24 Base64 characters.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
