package app.crypto

import app.convert.Result2

/**
 * Encrypts and decrypts the admin mode's stored credentials.
 */
interface EncryptionService {
    suspend fun encrypt(value: String?): Result2<String>

    suspend fun decrypt(value: String?): Result2<String>
}
