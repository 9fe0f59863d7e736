package app.kpi3;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.NoSuchPaddingException;

/**
 * Hash, IV and hex form of the spooled KPI files that KpiEncryptionProcessor encrypts. The key
 * that the backend decrypts them with is in none of the sources, so encryptFile refuses: a secure
 * upload stops at the encryption step (DataException), and no key is made up for it.
 */
public class Encryptor {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private final SecureRandom random = new SecureRandom();

    public Encryptor() {
    }

    /** SHA-256 of the file's content, in hex. */
    public String computeHash(File file) throws NoSuchAlgorithmException, IOException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
        }
        return toHex(digest.digest());
    }

    /** A fresh random 16-byte IV (one AES block). */
    public byte[] generateIv() {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        return iv;
    }

    public String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(HEX[(b >> 4) & 0xF]).append(HEX[b & 0xF]);
        }
        return hex.toString();
    }

    /** Always refuses: the KPI encryption key is not known (see the class comment). */
    public void encryptFile(File source, File dest, byte[] iv) throws IOException, NoSuchAlgorithmException,
            InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException {
        throw new InvalidKeyException("no KPI encryption key in this build");
    }
}
