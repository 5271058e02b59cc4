/*
 * Encrypts bytes with DES in CBC mode and PKCS5 padding. The 8-byte key comes from the first bytes
 * of the UTF-8 password, zero-filled when shorter; bytes past the eighth are ignored. The output
 * is the input rounded up to a multiple of 8, plus one full block when already aligned.
 */
package com.dornemex.eas.eclite.ui.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCrypto {
    public static byte[] encryptDes(byte[] bytesToEnc, String password) throws Exception {
        byte[] iv = new byte[8];
        byte[] pwds = password.getBytes("UTF-8");
        for (int i = 0; i < pwds.length && i < iv.length; i++) {
            iv[i] = pwds[i];
        }

        if (pwds.length < iv.length) {

            for (int i = pwds.length; i < iv.length; i++) {
                iv[i] = 0x00;
            }
        }

        SecretKeySpec keySpec = new SecretKeySpec(iv, "DES");
        Cipher ecipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        IvParameterSpec ivSpec = new IvParameterSpec(iv);

        ecipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

        byte[] utf8 = bytesToEnc;

        // Encrypt
        return ecipher.doFinal(utf8);
    }
}
