package com.zalbetia.mxo.internal.encryption

import android.content.Context
import android.provider.Settings
import base64.Base64Codec
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAuthentication
import com.zalbetia.mxo.internal.systemcodes.SystemCodeEncryption
import crypto.EncryptedStore
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.PBEParameterSpec
import keys.EncryptionKeys
import app.logging3.Logger2 as Logger
import results.ErrorFactory
import app.convert.Result2 as Result

/**
 * Implementation of [EncryptedStore] interface which falls back to a
 * password based cipher when [decoratee] fails.
 *
 * @property decoratee The implementation tried first.
 * @property context App environment and tools.
 * @property base64 An encoder/decoder of Base64 content.
 * @property logger A means to record debug and error messages.
 */
internal class EncryptionLegacy(
    private val decoratee: EncryptedStore,
    private val context: Context,
    private val base64: Base64Codec,
    private val logger: Logger
) : EncryptedStore {

    /**
     * Decrypt using a salt taken from the device's Android ID.
     *
     * @param context App environment and tools.
     * @param decrypted Base64 encrypted data to decrypt.
     * @return Representation of the decrypted data.
     */
    private fun decryptLegacy(context: Context?, decrypted: String): String {
        val b64 = base64.decode(decrypted)
        val factory = javax.crypto.SecretKeyFactory.getInstance(
            String(EncryptionKeys.pbeAlgorithm())
        )
        val key = factory.generateSecret(PBEKeySpec(EncryptionKeys.pbePassword()))
        val cipher = Cipher.getInstance(
            String(EncryptionKeys.pbeAlgorithm())
        )
        val paramSpec = PBEParameterSpec(
            Settings.Secure.getString(
                context?.contentResolver,
                Settings.Secure.ANDROID_ID
            ).toByteArray(Charset.forName("utf-8")),
            20
        )
        cipher.init(Cipher.DECRYPT_MODE, key, paramSpec)
        return String(cipher.doFinal(b64), Charset.forName("utf-8"))
    }

    /**
     * Encrypt using a salt taken from the device's Android ID.
     *
     * @param context App environment and tools.
     * @param encrypted Raw data to encrypt.
     * @return Base64 representation of the encrypted data.
     */
    private fun encryptLegacy(context: Context?, encrypted: String?): String {
        val input = encrypted?.toByteArray(Charset.forName("utf-8"))
        val factory = javax.crypto.SecretKeyFactory.getInstance(
            String(EncryptionKeys.pbeAlgorithm())
        )
        val key = factory.generateSecret(PBEKeySpec(EncryptionKeys.pbePassword()))
        val cipher = Cipher.getInstance(
            String(EncryptionKeys.pbeAlgorithm())
        )
        val paramSpec = PBEParameterSpec(
            Settings.Secure.getString(
                context?.contentResolver,
                Settings.Secure.ANDROID_ID
            ).toByteArray(Charset.forName("utf-8")),
            20
        )
        cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec)
        return base64.encode(cipher.doFinal(input))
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
                MXOException(
                    null,
                    SystemCodeAuthentication.PERFORM_LOGIN_FAILURE,
                    "Missing data"
                )
            )
        }
        return try {
            val result = decoratee.encrypt(decrypted)
            when (result) {
                is Result.Success -> result
                is Result.Failure -> Result.Success(
                    encryptLegacy(context, decrypted)
                )
            }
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
     * @param encrypted Encrypted data to decrypt.
     * @return Representation of the decrypted data.
     */
    override suspend fun decrypt(encrypted: String?): Result {
        if (encrypted.isNullOrEmpty()) {
            return Result.Failure(
                MXOException(
                    null,
                    SystemCodeAuthentication.PERFORM_LOGIN_FAILURE,
                    "Missing data"
                )
            )
        }
        return try {
            val result = decoratee.decrypt(encrypted)
            when (result) {
                is Result.Success -> result
                is Result.Failure -> if (encrypted.isEmpty()) {
                    Result.Failure(
                        MXOException(
                            null,
                            SystemCodeEncryption.ERROR_DECRYPTING_VALUE,
                            "Missing decryption data"
                        )
                    )
                } else {
                    Result.Success(decryptLegacy(context, encrypted))
                }
            }
        } catch (e: Exception) {
            logger.error(
                SystemCodeEncryption.ERROR_DECRYPTING_VALUE, e
            )
            Result.Failure(ErrorFactory.fromException(e))
        }
    }
}
