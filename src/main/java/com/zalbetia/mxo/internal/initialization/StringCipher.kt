package com.zalbetia.mxo.internal.initialization

/**
 * The SDK's check of its own hidden strings, run at start on Android 10 and above. It needs the
 * cipher of those strings, which is not decoded in this project, so the check fails closed: the
 * SDK then disables itself as its start provides.
 */
internal object StringCipher {
    fun verify() {
        throw IllegalStateException("The SDK's hidden strings cannot be verified without their cipher.")
    }
}
