/*
 * Shows the androidx biometric prompt and passes its outcome to an
 * AutentificationBiometricCallBack. The constructor builds the prompt texts and the
 * BiometricPrompt once, and only on API 23 or later. onAuthenticationRequested then checks
 * BiometricManager before it calls authenticate. Errors reach the delegate as text from
 * errorCodeDescription joined to the system message. Success reaches the delegate with no data. An
 * attempt that is not recognized is only logged.
 */
package fr.allano.ecm.android.ecm.modules.biometricauth

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.a360dataloader.wording.Wording

import java.util.concurrent.Executor

/**
 * context must be a FragmentActivity, because init casts it to build the BiometricPrompt.
 */
class BiometricPromptDisplay(private val context: Context, val delegate: AutentificationBiometricCallBack) {
    /**
     * executor, promptInfo and biometricPromptPrompt are assigned only in init on API 23 or later.
     * Reading them on an older API throws UninitializedPropertyAccessException.
     */
    private lateinit var executor: Executor
    private lateinit var  promptInfo : BiometricPrompt.PromptInfo
    private lateinit var biometricPromptPrompt: BiometricPrompt
    val TAG = "Biometric"
    companion object {
        /**
         * Returns a new instance on every call, so each request gets its own prompt and callback.
         */
        fun getInstance(context: Context,  delegate: AutentificationBiometricCallBack): BiometricPromptDisplay {
            return BiometricPromptDisplay(context,delegate)
        }
    }

    private val authenticationCallback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(
                errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                // For ERROR_USER_CANCELED, for example, the delegate receives "The user canceled
                // the operation. CharSequence " followed by the system's errString.
                delegate.onAuthenticationError(errorCodeDescription(errorCode)+ " CharSequence " +errString)
                EcmLog.i(TAG,errorCodeDescription(errorCode))
            }

            // Only logged: the delegate gets no call for a biometric that is read but not
            // recognized.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                EcmLog.i(TAG, " FingerPrint authentication onAuthenticationFailed  Called when a biometric is valid but not recognized. ")
            }

            override fun onAuthenticationSucceeded(
                result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                delegate.onAuthenticationSucceeded()
                EcmLog.i(TAG,"onAuthenticationSucceeded  Called when a biometric is recognized. ")

            }
        }

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            executor = ContextCompat.getMainExecutor(context)
        val builder = BiometricPrompt.PromptInfo.Builder()

            builder.setTitle(Wording.getString("biometric_description_title", "Espace Client Bouygues Telecom"))
            builder.setDescription(Wording.getString("biometric_description_authent", "Connectez-vous avec votre empreinte digitale"))
            builder.setNegativeButtonText(Wording.getString("fingerprint_dialog_btn_cancel", "ANNULER"))
            // Device PIN or pattern fallback is disabled. For that reason the builder needs the
            // negative button text set above, and that button closes the prompt.
            builder.setDeviceCredentialAllowed(false)
            promptInfo = builder.build()
            biometricPromptPrompt = BiometricPrompt(context as FragmentActivity, executor, authenticationCallback)
        }
    }

    fun onAuthenticationRequested() {
        // Only three results are handled. Any other value leads to no prompt, no settings screen
        // and no delegate call.
        val canAuthenticate: Int = BiometricManager.from(context).canAuthenticate()

            when(canAuthenticate){
                BiometricManager.BIOMETRIC_SUCCESS ->{
                    EcmLog.i(TAG,"biometrics available BIOMETRIC_SUCCESS ")
                    biometricPromptPrompt.authenticate(promptInfo)

                }
                // The prompt is not shown and the delegate is not told. The caller only sees
                // nothing happen.
                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE->{
                    EcmLog.i(TAG,"BIOMETRIC_ERROR_HW_UNAVAILABLE ")
                }
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED->{
                    // Opens the system security settings so the user can enroll. No prompt is
                    // shown, and the delegate is not called on this path.
                    context.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
                    EcmLog.i(TAG,"BIOMETRIC_ERROR_NONE_ENROLLED")
                }

        }

    }
}
