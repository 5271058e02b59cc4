/*
 * Turns a string into a short name. It hashes the string's bytes in the platform default charset
 * with MD5, reads the digest as a signed integer, takes its absolute value and writes it in base
 * 36.
 */
package com.dornemex.eas.eclite.ui;

import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5FileNameGenerator implements StringTransformer {
    private byte[] md5(byte[] s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s);
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            // After this null return, transform throws when the BigInteger is built.
            Log.e("Md5FileNameGenerator", e.getMessage());
            return null;
        }
    }

    @Override
    public String transform(String input) {
        return new BigInteger(md5(input.getBytes())).abs().toString(36);
    }
}
