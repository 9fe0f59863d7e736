package fr.allano.a360dataloader.amazon.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cryptage
 *
 */
public class CryptageECM {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final String ALGORITHM = "AES";
    private static final String KEY = "YOUR_AES_KEY_16B";
    private static final String ENCODED = "UTF-8";


    /**
     * Fonction qui déchiffre le payload
     *
     * @param encrypted la chaine chiffré
     * @return <p>La chaine déchiffré,</p>
     *         <p><b>Null</b> en cas d'exception</p>
     */
    public static String decrypt(String encrypted) {
        return decryptWithKey(encrypted, KEY);
    }

    /**
     * Fonction qui déchiffre le payload
     *
     * @param encrypted la chaine chiffré
     * @param key la clé utiliser pour le déchiffrement
     * @return <p>La chaine déchiffré,</p>
     *         <p><b>Null</b> en cas d'exception</p>
     */
    public static String decryptWithKey(String encrypted, String key) {
        byte[] bytes = Base64.decode(encrypted, Base64.DEFAULT);

        try {
            Cipher instance = Cipher.getInstance(TRANSFORMATION);
            SecretKeySpec skeyspec = new SecretKeySpec(key.getBytes(ENCODED), ALGORITHM);
            instance.init(Cipher.DECRYPT_MODE, skeyspec);
            return new String(instance.doFinal(bytes));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | UnsupportedEncodingException |
                 IllegalBlockSizeException | BadPaddingException e) {
            return null;
        }
    }

    /**
     * Fonction qui encrypte le payload
     *
     * @param plain la chaine à chiffrée
     * @return <p>La chaine chiffré,</p>
     *         <p><b>Null</b> en cas d'exception</p>
     */
    public static String encrypt(String plain) {
        return encryptWithKey(plain, KEY);
    }

    /**
     * Fonction qui encrypte le payload
     *
     * @param plain la chaine à chiffrée
     * @param key la clé utiliser pour le chiffrement
     * @return <p>La chaine chiffré,</p>
     *         <p><b>Null</b> en cas d'exception</p>
     */
    public static String encryptWithKey(String plain, String key) {
        byte[] bytes;
        try {
            Cipher instance = Cipher.getInstance(TRANSFORMATION);
            SecretKeySpec skeyspec = new SecretKeySpec(key.getBytes(ENCODED), ALGORITHM);
            instance.init(Cipher.ENCRYPT_MODE, skeyspec);
            bytes = instance.doFinal(plain.getBytes());
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | UnsupportedEncodingException |
                 IllegalBlockSizeException | BadPaddingException e) {
            return null;
        }
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
