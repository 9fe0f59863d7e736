/*
 * Wraps another EncryptionService and forwards encrypt and decrypt to it unchanged. At
 * construction it also makes sure an RSA key pair exists in a provider key store and that a random
 * salt is stored in preferences. The constructor first creates the key pair if it is missing. It
 * then blocks on ensureSalt, which generates 16 random bytes only when the salt preference is
 * empty, encrypts them with the pair's public key, Base64-encodes the result and writes it. Any
 * exception during this setup is logged and swallowed, so the object is still constructed.
 */
package app.crypto

import android.content.Context
import android.security.KeyPairGeneratorSpec
import app.codec.Base64Codec
import app.errors.ErrorCode
import app.keys.aliasName
import app.keys.providerName
import app.keys.saltKey
import app.logging3.Logger2 as Logger
import app.prefs3.Preferences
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

class EncryptedSaltStore(private val decoratee: EncryptionService,
                         applicationContext: Context,
                         private val base64Encoder: Base64Codec,
                         private val preferences: Preferences,
                         logger: Logger) : EncryptionService {
    /**
     * Set and loaded by initKeyPair; encryptWithRsa only obtains an instance itself when this is
     * still null.
     */
    private var keyStore: KeyStore? = null

    init {
        try {
            initKeyPair(applicationContext)
            // runBlocking lets the suspend preference calls run inside the constructor, blocking
            // the calling thread until the salt is written.
            runBlocking {
                ensureSalt()
            }
        } catch (ex: Exception) {
            logger.log(ErrorCode.ERROR_INIT_HASH_UTIL, ex)
        }
    }

    private suspend fun ensureSalt() {
        val salt = preferences.read(String(saltKey()))
        // An existing non-empty value is kept, so a salt is generated only once for as long as the
        // preference holds it.
        if (!salt.isNullOrEmpty())
            return
        // Generates 16 byte random salt
        val rawSalt = ByteArray(128 / 8)
        SecureRandom().nextBytes(rawSalt)
        // What gets stored is the RSA-encrypted form of the salt, not the raw bytes.
        val encryptedSalt = encryptWithRsa(rawSalt)
        val base64Encoded = base64Encoder.encode(encryptedSalt)
        preferences.write(String(saltKey()), base64Encoded)
    }

    // Creates the RSA key pair under the alias if the key store does not hold it yet
    private fun initKeyPair(context: Context) {
        this.keyStore = KeyStore.getInstance(String(providerName()))
        this.keyStore?.let { keyStore ->
            keyStore.load(null)
            if (!keyStore.containsAlias(String(aliasName()))) {
                val start = Calendar.getInstance()
                val end = Calendar.getInstance()
                // The certificate is valid from now until thirty years later.
                end.add(Calendar.YEAR, 30)
                val spec = KeyPairGeneratorSpec.Builder(context)
                        .setAlias(String(aliasName()))
                        .setSubject(X500Principal("CN=${String(aliasName())}"))
                        .setSerialNumber(BigInteger.TEN)
                        .setStartDate(start.time)
                        .setEndDate(end.time)
                        .build()
                val keyPairGenerator = KeyPairGenerator.getInstance("RSA", String(providerName()))
                keyPairGenerator.initialize(spec)
                keyPairGenerator.generateKeyPair()
                // The store is loaded again after generation so that the later getCertificate
                // lookup can see the new alias entry.
                keyStore.load(null)
            }
        }
    }

    private fun encryptWithRsa(input: ByteArray): ByteArray {
        if (keyStore == null)
            keyStore = KeyStore.getInstance(String(providerName()))
        val cert = keyStore?.getCertificate(String(aliasName()))
        if (cert == null)
            // With no certificate under the alias, an empty array is returned, and ensureSalt then
            // encodes and stores that.
            return byteArrayOf()
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher?.init(Cipher.ENCRYPT_MODE, cert.publicKey)
        // Closing the CipherOutputStream inside use finishes the cipher and flushes the encrypted
        // block before toByteArray reads the buffer, so that order must stay.
        return ByteArrayOutputStream().use { outputStream ->
            CipherOutputStream(outputStream, cipher).use { it.write(input) }
            outputStream.toByteArray()
        }
    }

    /**
     * Both operations delegate directly to the wrapped service, and the salt is not applied here.
     */
    override suspend fun encrypt(input: String) = decoratee.encrypt(input)

    override suspend fun decrypt(input: String) = decoratee.decrypt(input)
}
