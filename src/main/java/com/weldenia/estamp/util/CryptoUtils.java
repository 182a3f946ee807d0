/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding and returns the ciphertext as Base64.
 * It uses the UTF-8 bytes of the key and an IV built from a constant string. Any failure is
 * printed and returned as null rather than thrown, so callers must handle a null result.
 */
package com.weldenia.estamp.util;

import android.os.Build;

import java.nio.charset.Charset;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public abstract class CryptoUtils {

    public static final CryptoCompanion companion = new CryptoCompanion(null);

    public static final class CryptoCompanion {
        private CryptoCompanion() {
        }

        public CryptoCompanion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The key's UTF-8 byte length must be 16, 24 or 32, or cipher.init throws and null is
         * returned; a 16-character ASCII key gives AES-128. The output grows to the next 16-byte
         * block, so 5 bytes of data become 16 bytes, or 24 Base64 characters.
         */
        public final String encryptAes(String key, String data) {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(data, "data");
            try {
                Charset charset = Charsets.UTF_8;
                byte[] ivBytes = "0123456789ABCDEF".getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(ivBytes, "getBytes(...)");
                IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
                byte[] keyBytes = key.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(keyBytes, "getBytes(...)");
                SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
                Intrinsics.checkNotNullExpressionValue(cipher, "getInstance(...)");
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
                byte[] dataBytes = data.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(dataBytes, "getBytes(...)");
                byte[] encrypted = cipher.doFinal(dataBytes);
                Intrinsics.checkNotNullExpressionValue(encrypted, "doFinal(...)");
                // java.util.Base64 is only available from API 26
                if (Build.VERSION.SDK_INT >= 26) {
                    return Base64.getEncoder().encodeToString(encrypted);
                }
                // NO_WRAP keeps this fallback output on one line, matching what the java.util
                // encoder produces on newer devices.
                return android.util.Base64.encodeToString(encrypted, android.util.Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
