/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and exchanges the
 * ciphertext as Base64 text. The key is the raw bytes of the key string, and the IV is the bytes
 * of the offset constant.
 */
package app.util.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static String aes = "AES";
    private static String cipher = "AES/CBC/PKCS5Padding";
    private static String offset = "IV_PLACEHOLDER__";

    /**
     * Returns null on any failure, such as malformed Base64, a wrong key or bad padding. The key
     * string must yield 16, 24 or 32 bytes.
     */
    public static String decrypt(String key, String text) {
        try {
            byte[] byte_data = Base64Util.decodeBase64(text);
            byte[] byte_key = key.getBytes();
            SecretKeySpec k = new SecretKeySpec(byte_key, aes);
            byte[] byte_offset = offset.getBytes();
            IvParameterSpec iv = new IvParameterSpec(byte_offset);
            Cipher c = Cipher.getInstance(cipher);
            c.init(Cipher.DECRYPT_MODE, k, iv);
            byte[] de_data = c.doFinal(byte_data);
            return new String(de_data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The output is Base64 with no line breaks, which decrypt with the same key reverses. A null
     * text or key yields null.
     */
    public static String encrypt(String key, String text) {
        try {
            byte[] byte_data = text.getBytes("UTF-8");
            byte[] byte_key = key.getBytes();
            SecretKeySpec k = new SecretKeySpec(byte_key, aes);
            byte[] byte_offset = offset.getBytes();
            IvParameterSpec iv = new IvParameterSpec(byte_offset);
            Cipher c = Cipher.getInstance(cipher);
            c.init(Cipher.ENCRYPT_MODE, k, iv);
            byte[] en_data = c.doFinal(byte_data);
            return Base64Util.encodeBase64(en_data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
