package app.network

/**
 * Tells whether the device can reach the network now.
 */
interface NetworkConnection {
    fun isConnected(): Boolean
}
