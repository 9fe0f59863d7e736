/*
 * Encrypts and decrypts strings with AES key bytes that are stored Base64-encoded in preferences
 * and wrapped by an RSA private key held in a KeyStore. Each call creates the KeyStore lazily in a
 * shared field and loads it. It then obtains the key through loadSecretKey, which reads the
 * preference and has unwrapKey decrypt it, and runs the cipher. Ciphertext travels as Base64. Null
 * or empty input fails before any key work, and exceptions are logged and returned as a Failure.
 * The stored key and the private key under the alias must already exist, because this class only
 * reads them.
 */
package app.crypto

import app.codec.Base64Codec
import app.convert.MxoException
import app.convert.Result2
import app.convert.wrapException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAuthentication
import app.errors.ErrorCode4
import app.logging3.Logger2
import app.prefs3.Preferences
import app.util.core.StringTable
import java.io.ByteArrayInputStream
import java.nio.charset.Charset
import java.security.KeyStore
import java.security.PrivateKey
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.SecretKeySpec

class KeystoreValueEncryptor(
    private val preferences: Preferences,
    private val base64: Base64Codec,
    private val logger: Logger2,
) : EncryptionService {

    /**
     * Created by whichever of encrypt, decrypt or unwrapKey runs first and reused afterwards,
     * while load(null, null) still runs on every call.
     */
    private var keyStore: KeyStore? = null

    override suspend fun encrypt(value: String?): Result2<String> {
        if (value.isNullOrEmpty()) {
            return Result2.Failure(MxoException(null, SystemCodeAuthentication.PERFORM_LOGIN_FAILURE, "Missing data"))
        }

        return try {
            if (keyStore == null) {
                keyStore = KeyStore.getInstance(String(StringTable.keyStoreType()))
            }
            keyStore?.load(null, null)

            val utF8Charset = Charset.forName("utf-8")
            val inputBytes: ByteArray = value.toByteArray(utF8Charset)
            val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")

            // This key can be null when nothing is stored; cipher.init rejects a null key, and the
            // catch below reports that as a Failure.
            val secretKey = loadSecretKey()

            cipher.init(Cipher.ENCRYPT_MODE, secretKey)

            val bs = cipher.doFinal(inputBytes)
            // Base64 text is the form that decrypt accepts back.
            Result2.Success(base64.encode(bs))
        } catch (e: Exception) {
            logger.log(ErrorCode4.ERROR_ENCRYPTING_VALUE, e)
            Result2.Failure(e.wrapException())
        }
    }

    override suspend fun decrypt(value: String?): Result2<String> {
        if (value.isNullOrEmpty()) {
            return Result2.Failure(MxoException(null, SystemCodeAuthentication.PERFORM_LOGIN_FAILURE, "Missing data"))
        }
        return try {
            if (keyStore == null) {
                keyStore = KeyStore.getInstance(String(StringTable.keyStoreType()))
            }
            keyStore?.load(null, null)
            // Reverses encrypt: Base64-decode, AES-decrypt with the same unwrapped key, then
            // decode as UTF-8.
            val bytes = base64.decodeBytes(value)
            val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
            val secretKey = loadSecretKey()
            cipher.init(Cipher.DECRYPT_MODE, secretKey)
            val doFinal = cipher.doFinal(bytes)
            val utF8Charset: Charset = Charset.forName("utf-8")
            Result2.Success(String(doFinal, utF8Charset))
        } catch (e: Exception) {
            logger.log(ErrorCode4.ERROR_DECRYPTING_VALUE, e)
            Result2.Failure(e.wrapException())
        }
    }

    private suspend fun loadSecretKey(): SecretKeySpec? {
        val read = preferences.read(String(StringTable.preferenceKey()))
        // An empty preference value means no key has been stored, so nothing is decoded.
        if (read.isEmpty()) {
            return null
        }
        val decodedBytes = base64.decodeBytes(read) ?: return null

        val unwrapKey = unwrapKey(decodedBytes)
        return SecretKeySpec(unwrapKey, "RSA")
    }

    /**
     * Decrypts the stored key bytes with the keystore's RSA private key; empty when no such key exists.
     */
    private fun unwrapKey(keyToUnwarp: ByteArray?): ByteArray? {
        if (keyStore == null) {
            keyStore = KeyStore.getInstance(String(StringTable.keyStoreType()))
        }
        keyStore?.load(null, null)
        // Read with a null password; anything under the alias that is not a PrivateKey counts as
        // missing.
        val keyAlias = keyStore?.getKey(String(StringTable.keyAlias()), null)

        val privateKey: PrivateKey?
        if (keyAlias is PrivateKey) {
            privateKey = keyAlias
        } else {
            privateKey = null
        }
        if (privateKey == null) {
            // An empty array rather than null, so SecretKeySpec in loadSecretKey throws
            // IllegalArgumentException, which the caller's catch converts to a Failure.
            return ByteArray(0)
        }

        val algorithm = "RSA/ECB/PKCS1Padding"
        val cipher: Cipher? = Cipher.getInstance(algorithm)
        cipher?.init(Cipher.DECRYPT_MODE, privateKey)
        // Streams the wrapped bytes through a CipherInputStream; readBytes drains it, and use
        // closes the stream even though the lambda returns straight from unwrapKey.
        ByteArrayInputStream(
            keyToUnwarp,
        ).use { bais -> return CipherInputStream(bais, cipher).readBytes() }
    }
}
