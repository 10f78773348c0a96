package com.open.face2facecommon.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA-encrypts a password with the server's public key before it is sent. */
public class RsaTools {
    /** The server's public key (X.509, Base64); the backend holds the matching private key. */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCYf3zWuTm9pd30eGtPnG9Vz1Ae8n0p20gpSXXb2lgEP+roNTJQZTszd5XK+PoOc/HcWvOTJtH5R88RNTQ+WgYrVvMq30z+x9KqYa0VbJVYTFnwxwLdIycLKcLpFvG7r5h8HwxuQdXqokqiUmSWlSyQ536/fcdlbq0OB8aGv9NawwIDAQAB";

    public static String encryptRSA(String plain) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }
}
