/*
 * Encrypts and decrypts UTF-8 text with single DES in ECB mode and PKCS5 padding, building a new
 * Cipher for each call from the key string. DESKeySpec uses the key's first eight bytes, and a key
 * shorter than eight bytes makes every call throw. Ciphertext is Base64 without line breaks; "abc"
 * pads to one 8-byte block and encodes to 12 characters.
 */
package cn.bravoto.framework.utils.cryptEx;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES with the given key; encrypted text is Base64.
 */
public class DesUtils {
    private final String key;

    public DesUtils(String key) {
        this.key = key;
    }

    public String encrypt(String text) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public String decrypt(String text) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
        return cipher;
    }
}
