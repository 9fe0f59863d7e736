package com.zalbetia.mxo.internal.encryption

import base64.Base64Codec
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAuthentication
import com.zalbetia.mxo.internal.systemcodes.SystemCodeEncryption
import crypto.EncryptedStore
import java.io.ByteArrayInputStream
import java.nio.charset.Charset
import java.security.KeyStore
import java.security.PrivateKey
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.SecretKeySpec
import keys.EncryptionKeys
import app.logging3.Logger2 as Logger
import app.prefs3.Preferences as PreferenceStore
import results.ErrorFactory
import app.convert.Result2 as Result

/**
 * Implementation of [EncryptedStore] interface which supports
 * the Android keystore when available.
 *
 * @property preferences A key-value store.
 * @property base64 An encoder/decoder of Base64 content.
 * @property logger A means to record debug and error messages.
 */
internal class EncryptionDefault(
    private val preferences: PreferenceStore,
    private val base64: Base64Codec,
    private val logger: Logger
) : EncryptedStore {

    private var keyStore: KeyStore? = null

    /**
     * Read the stored key, decrypt it with the key store's private key
     * and wrap it for use by [encrypt] and [decrypt].
     *
     * @return The key, or null when none is stored.
     */
    private suspend fun getSecretKey(): SecretKeySpec? {
        val encryptedKeyB64 = preferences.getString(String(EncryptionKeys.secretKeyName()))
        if (encryptedKeyB64.isEmpty()) {
            return null
        }
        val b64 = base64.decode(encryptedKeyB64) ?: return null
        return SecretKeySpec(decryptWithPrivateKey(b64), "RSA")
    }

    /**
     * Decrypt the given bytes with the private key held in the key store.
     *
     * @param input Encrypted key bytes.
     * @return The decrypted bytes, or an empty array when no private key exists.
     */
    private fun decryptWithPrivateKey(input: ByteArray): ByteArray {
        if (null == keyStore) {
            keyStore = KeyStore.getInstance(
                String(EncryptionKeys.keyStoreType())
            )
        }

        keyStore?.load(null, null)

        val privateKey = keyStore?.getKey(
            String(EncryptionKeys.keyAlias()),
            null
        ) as? PrivateKey ?: return byteArrayOf()

        val output = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        output?.init(Cipher.DECRYPT_MODE, privateKey)
        ByteArrayInputStream(input).use { inputStream ->
            return CipherInputStream(inputStream, output).readBytes()
        }
    }

    /**
     * Encrypt the given raw data.
     *
     * @param decrypted Raw data to encrypt.
     * @return Representation of the encrypted data.
     */
    override suspend fun encrypt(decrypted: String?): Result {
        if (decrypted.isNullOrEmpty()) {
            return Result.Failure(
                MXOException(null, SystemCodeAuthentication.PERFORM_LOGIN_FAILURE, "Missing data")
            )
        }
        return try {
            if (null == keyStore) {
                keyStore = KeyStore.getInstance(
                    String(EncryptionKeys.keyStoreType())
                )
            }

            keyStore?.load(null, null)

            val input = decrypted.toByteArray(Charset.forName("utf-8"))
            val output = Cipher.getInstance("AES/ECB/PKCS7Padding")
            output.init(Cipher.ENCRYPT_MODE, getSecretKey())
            Result.Success(base64.encode(output.doFinal(input)))
        } catch (e: Exception) {
            logger.error(
                SystemCodeEncryption.ERROR_ENCRYPTING_VALUE, e
            )
            Result.Failure(ErrorFactory.fromException(e))
        }
    }

    /**
     * Decrypt the given data.
     *
     * @param encrypted Base64 encrypted data to decrypt.
     * @return Representation of the decrypted data.
     */
    override suspend fun decrypt(encrypted: String?): Result {
        if (encrypted.isNullOrEmpty()) {
            return Result.Failure(
                MXOException(null, SystemCodeAuthentication.PERFORM_LOGIN_FAILURE, "Missing data")
            )
        }
        return try {
            if (null == keyStore) {
                keyStore = KeyStore.getInstance(
                    String(EncryptionKeys.keyStoreType())
                )
            }

            keyStore?.load(null, null)

            val input = base64.decode(encrypted)
            val output = Cipher.getInstance("AES/ECB/PKCS7Padding")
            output.init(Cipher.DECRYPT_MODE, getSecretKey())
            Result.Success(String(output.doFinal(input), Charset.forName("utf-8")))
        } catch (e: Exception) {
            logger.error(
                SystemCodeEncryption.ERROR_DECRYPTING_VALUE, e
            )
            Result.Failure(ErrorFactory.fromException(e))
        }
    }
}
