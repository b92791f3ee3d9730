/*
 * Decrypts byte arrays with DES. The Base64 key string is decoded to raw bytes, toDesKey turns
 * them into a SecretKey, and one doFinal call processes the whole content. All failures propagate
 * to the caller as checked exceptions.
 */
package com.tencent.camera.encrypted;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

// only support decrypt
public class DesCipher {
    private static Key toDesKey(byte[] raw) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        // DESKeySpec uses the first eight bytes of raw and throws InvalidKeyException if fewer are
        // given.
        DESKeySpec dks = new DESKeySpec(raw);
        SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
        SecretKey key = skf.generateSecret(dks);
        return key;
    }

    public static byte[] decrypt(byte[] content, String desKey) throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // Flag 0 is Base64.DEFAULT.
        Key key = toDesKey(Base64.decode(desKey, 0));
        // The bare name "DES" takes the provider's default mode and padding, so the content must
        // have been encrypted with those same defaults.
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(content);
    }
}
