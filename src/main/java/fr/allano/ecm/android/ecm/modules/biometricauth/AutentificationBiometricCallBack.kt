/*
 * Receives the outcome of a biometric prompt: an error description or success.
 */
package fr.allano.ecm.android.ecm.modules.biometricauth

interface AutentificationBiometricCallBack {
    fun onAuthenticationError(description: String?)
    fun onAuthenticationSucceeded()
}
