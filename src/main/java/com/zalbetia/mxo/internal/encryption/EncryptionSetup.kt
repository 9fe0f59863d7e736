/*
 * Makes sure an RSA key pair exists in a KeyStore under an alias from EncodedNames, then, once
 * only, creates a random 16-byte AES key, encrypts it with the RSA public key and stores it
 * Base64-encoded in the preferences. The order in init matters, because the AES key is encrypted
 * with the certificate of the key pair made just before. Any exception during this setup is logged
 * and construction still completes. Reads are handed straight to the wrapped EncryptedStore.
 */
package com.zalbetia.mxo.internal.encryption

import android.content.Context
import android.security.KeyPairGeneratorSpec
import keys.EncodedNames
import app.logging3.Logger2 as Logger
import app.prefs3.Preferences as PreferenceStore
import com.zalbetia.mxo.internal.systemcodes.SystemCodeEncryption
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.SecureRandom
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.security.auth.x500.X500Principal
import kotlinx.coroutines.runBlocking
import codec.Base64Codec
import store.EncryptedStore

internal class EncryptionSetup constructor(
    private val decoratee: EncryptedStore,
    context: Context,
    private val base64: Base64Codec,
    private val preferences: PreferenceStore,
    logger: Logger
) : EncryptedStore {

    /**
     * Loaded in createRsaKeyPair so that encryptWithRsa reads the certificate from the same
     * instance.
     */
    private var keyStore: KeyStore? = null

    init {
        try {
            createRsaKeyPair(context)
            // runBlocking is needed because init cannot suspend, so the constructing thread waits
            // while the preferences are read and written.
            runBlocking {
                generateAndStoreAESKey()
            }
        } catch (e: Exception) {
            // Failures in either step are logged rather than thrown, so the object is still built
            // and its reads still delegate.
            logger.error(SystemCodeEncryption.ERROR_INIT_HASH_UTIL, e)
        }
    }

    private suspend fun generateAndStoreAESKey() {
        // Check if the key is stored already
        val storedKey = preferences.getNullable<String>(String(EncodedNames.storedKeyName()))
        // A non-empty stored value means a key was made on an earlier run, and making another
        // would replace it.
        if (!storedKey.isNullOrEmpty()) {
            return
        }

        // Generate an AES key
        val aesKey = ByteArray(16)
        // 16 random bytes make a 128-bit AES key.
        SecureRandom().nextBytes(aesKey)

        // Encrypt the AES key with RSA
        val encryptedKey = encryptWithRsa(aesKey)

        // Encode the encrypted key with Base64 and store it in the preferences
        val encodedEncryptedKey = base64.encoder(encryptedKey)
        // Uses the same name as the lookup above, so later constructions find this value and skip
        // generation.
        preferences.put(String(EncodedNames.storedKeyName()), encodedEncryptedKey)
    }

    private fun createRsaKeyPair(context: Context) {
        keyStore = KeyStore.getInstance(String(EncodedNames.providerName()))
        keyStore?.let { it ->
            it.load(null)

            // A pair is generated only when the alias is absent, so later runs keep using the same
            // pair.
            if (!it.containsAlias(String(EncodedNames.aliasName()))) {
                val start = Calendar.getInstance()
                val end = Calendar.getInstance()
                // The certificate is valid from now until 30 years from now.
                end.add(Calendar.YEAR, 30)

                val spec = KeyPairGeneratorSpec.Builder(context)
                    .setAlias(String(EncodedNames.aliasName()))
                    .setSubject(X500Principal("CN=${String(EncodedNames.aliasName())}"))
                    .setSerialNumber(BigInteger.TEN)
                    .setStartDate(start.time)
                    .setEndDate(end.time)
                    .build()

                val kpGenerator = KeyPairGenerator.getInstance("RSA", String(EncodedNames.providerName()))
                kpGenerator.initialize(spec)
                // The returned pair is not kept, because it is looked up later by its alias.
                kpGenerator.generateKeyPair()

                // Reload the KeyStore
                it.load(null)
            }
        }
    }

    private fun encryptWithRsa(input: ByteArray): ByteArray {
        // Guarded so that a KeyStore already loaded by createRsaKeyPair is reused.
        if (keyStore == null) {
            keyStore = KeyStore.getInstance(String(EncodedNames.providerName()))
        }
        val key = keyStore?.getCertificate(String(EncodedNames.aliasName()))

        // With no certificate under the alias, the result is an empty array rather than an
        // exception.
        return key?.let {
            val inCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            inCipher.init(Cipher.ENCRYPT_MODE, it.publicKey)
            // Closing the CipherOutputStream at the end of the inner use block finishes the
            // cipher, so toByteArray runs only after all encrypted bytes are written.
            ByteArrayOutputStream().use { outputStream ->
                CipherOutputStream(outputStream, inCipher).use { cipherOutputStream ->
                    cipherOutputStream.write(input)
                }
                outputStream.toByteArray()
            }
        } ?: ByteArray(0)
    }

    /**
     * Values come from decoratee unchanged, and this class adds no decryption of its own.
     */
    override suspend fun <C> get(key: String) =
        decoratee.get<C>(key)

    override suspend fun <C> getNullable(key: String) =
        decoratee.getNullable<C>(key)
}
