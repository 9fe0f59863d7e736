/*
 * Wraps another EncryptionService and, when that service returns a Failure, falls back to
 * password-based encryption salted with the device's Android ID. Both encrypt and decrypt reject
 * null or empty input first, then call the decoratee. A Success from the decoratee is passed
 * through unchanged. Only a Failure triggers the local PBE path. The fallback encrypt
 * Base64-encodes its cipher output and the fallback decrypt Base64-decodes its input, so on the
 * same device each reverses the other. Exceptions from either path are logged and returned as a
 * Failure rather than thrown.
 */
package app.crypto

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import app.codec.Base64Codec
import app.convert.MxoException
import app.convert.Result2
import app.convert.wrapException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAuthentication
import app.errors.ErrorCode4
import app.logging3.Logger2
import app.util.core.StringTable
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.PBEParameterSpec

/**
 * The decoratee is always tried first, and context supplies the content resolver used to read the
 * Android ID.
 */
class AndroidIdFallbackEncryptor(
    private val decoratee: EncryptionService,
    private val context: Context,
    private val base64: Base64Codec,
    private val logger: Logger2,
) : EncryptionService {

    @Suppress("deprecation")
    @SuppressLint("HardwareIds")
    private fun decryptWithAndroidId(context: Context?, value: String): String {
        // Expects Base64 ciphertext in the form encryptWithAndroidId produces; the password comes
        // from StringTable, so only the salt differs between devices.
        val inputBytes = base64.decodeBytes(value)
        val secretKeyFactory = SecretKeyFactory.getInstance(String(StringTable.pbeAlgorithm()))
        val secretKey = secretKeyFactory.generateSecret(
            PBEKeySpec(StringTable.pbePassword())
        )

        // The key factory and the cipher both take the same StringTable algorithm name, so the
        // derived key fits the cipher.
        val cipher = Cipher.getInstance(String(StringTable.pbeAlgorithm()))
        // The device's Android ID serves as the PBE salt
        val str = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
        // Settings can return a null platform string here, and toByteArray would then throw; the
        // catch in decrypt turns that into a Failure.
        val inputBytes1 = str.toByteArray(Charsets.UTF_8)
        // The iteration count 20 and the Android ID salt match encryptWithAndroidId, which the
        // same key parameters need in order to be rebuilt.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, PBEParameterSpec(inputBytes1, 20))

        val decryptedBytes: ByteArray = cipher.doFinal(inputBytes)
        return decryptedBytes.toString(Charsets.UTF_8)
    }

    @Suppress("deprecation")
    @SuppressLint("HardwareIds")
    private fun encryptWithAndroidId(context: Context?, value: String?): String {
        val inputBytes: ByteArray? = value?.toByteArray(Charsets.UTF_8)
        val secretKeyFactory = SecretKeyFactory.getInstance(String(StringTable.pbeAlgorithm()))

        val secretKey = secretKeyFactory.generateSecret(
            PBEKeySpec(StringTable.pbePassword())
        )

        val cipher = Cipher.getInstance(String(StringTable.pbeAlgorithm()))
        // The device's Android ID serves as the PBE salt
        val str = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
        val inputBytes1 = str.toByteArray(Charsets.UTF_8)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, PBEParameterSpec(inputBytes1, 20))
        // Called from encrypt only after value has been checked as non-empty, so inputBytes is not
        // null on that path.
        val encryptedBytes: ByteArray = cipher.doFinal(inputBytes)
        return base64.encode(encryptedBytes)
    }

    override suspend fun encrypt(value: String?): Result2<String> {
        if (value.isNullOrEmpty()) {
            return Result2.Failure(MxoException(null, SystemCodeAuthentication.PERFORM_LOGIN_FAILURE, "Missing data"))
        }
        return try {
            // A value the decoratee cannot encrypt still gets encrypted here, with the Android ID
            // scheme.
            when (val result = decoratee.encrypt(value)) {
                is Result2.Failure -> Result2.Success(encryptWithAndroidId(context, value))
                is Result2.Success<*> -> result
            }
        } catch (e: Exception) {
            // Covers exceptions thrown by the decoratee as well as by the fallback, logging them
            // under ERROR_ENCRYPTING_VALUE.
            logger.log(ErrorCode4.ERROR_ENCRYPTING_VALUE, e)
            Result2.Failure(e.wrapException())
        }
    }

    override suspend fun decrypt(value: String?): Result2<String> {
        if (value.isNullOrEmpty()) {
            return Result2.Failure(MxoException(null, SystemCodeAuthentication.PERFORM_LOGIN_FAILURE, "Missing data"))
        }
        return try {
            // Values that encrypt produced through the fallback are read back by this Failure
            // branch.
            when (val result = decoratee.decrypt(value)) {
                is Result2.Success<*> -> result
                is Result2.Failure -> {
                    if (value.isNullOrEmpty()) Result2.Failure(MxoException(null, ErrorCode4.ERROR_DECRYPTING_VALUE, "Missing decryption data"))
                    else Result2.Success(decryptWithAndroidId(context, value))
                }
            }
        } catch (e: Exception) {
            logger.log(ErrorCode4.ERROR_DECRYPTING_VALUE, e)
            Result2.Failure(e.wrapException())
        }
    }
}
