package security

import app.convert.Result2

/**
 * Brings the device's security provider up to date before the SDK opens connections.
 */
interface SecurityManager {
    suspend fun installProvider(): Result2<Boolean>
}
