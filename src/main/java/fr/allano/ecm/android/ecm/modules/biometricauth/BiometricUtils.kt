/*
 * Helper functions that decide whether the fingerprint option is shown and active, store the
 * user's choice and start the prompt. Checks use BiometricManager on API 23 or later, with
 * FingerprintManagerCompat in the else-if branches. The choice is kept under the
 * B_FINGER_PRINT_REGISTRED preference key. setFingerPrintRegistered and onClickSwitchSenseId write
 * it, and deleteFingerPrintRegistered clears it. Exceptions are passed to ExceptionLogger, and the
 * function then returns false or does nothing.
 */
package fr.allano.ecm.android.ecm.modules.biometricauth

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.widget.Toast

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.hardware.fingerprint.FingerprintManagerCompat

import fr.allano.a360dataloader.SharedPreferencesManager
import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.a360dataloader.utils.ExceptionLogger
import fr.allano.a360dataloader.wording.Wording

fun isHardwareSupported(context: Context): Boolean =
    FingerprintManagerCompat.from(context).isHardwareDetected
fun isHasEnrolledFingerprints(context: Context) =
    FingerprintManagerCompat.from(context).hasEnrolledFingerprints()

/**
 * isSDKVersionSupported and isBiometricEnable both test for API 23 (M) or later.
 */
fun isSDKVersionSupported() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

fun isBiometricEnable() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

/**
 * Returns true both when a biometric is enrolled and when none is, so the option can be offered
 * and enrollment started from onClickSwitchSenseId. Missing or unavailable hardware, any other
 * code, an exception, or an API below 23 gives false.
 */
fun isBiometricSupport(context: Context): Boolean {
    if (isBiometricEnable()) {
        try {
            when (BiometricManager.from(context).canAuthenticate()) {
                BiometricManager.BIOMETRIC_SUCCESS -> {
                    EcmLog.i("Biometric", "biometrics available BIOMETRIC_SUCCESS ")
                    return true
                }
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                    EcmLog.i("Biometric", "BIOMETRIC_ERROR_NONE_ENROLLED ")
                    return true
                }
                else -> return false
            }
        } catch (e: Exception) {
            ExceptionLogger.e(e)
        }
    }
    return false
}

/**
 * isFlagFingerisTrue returns true unconditionally. Visibility therefore follows isBiometricSupport
 * on API 23 or later and is false below that.
 */
fun isFingerPrintVisible(context: Context): Boolean {
    if (!isFlagFingerisTrue())
        return false
    try {
        return if (isBiometricEnable()) {
            isBiometricSupport(context)
        } else if (isSDKVersionSupported()) {
            isHardwareSupported(context)
        } else {
            false
        }
    } catch (e: Exception) {
        ExceptionLogger.e(e)
    }
    return false
}

fun isFlagFingerisTrue(): Boolean {
    return true
}

/**
 * True only when the preference exists, holds true, and either BiometricManager reports
 * BIOMETRIC_SUCCESS or FingerprintManagerCompat reports enrolled fingerprints. In every other case
 * it returns false and leaves the stored key as it is.
 */
fun isFingerOptionChecked(context: Context): Boolean {
    try {
        return if (SharedPreferencesManager.existValue(
                context,
                SharedPreferencesManager.SharedPrefKey.B_FINGER_PRINT_REGISTRED
            )
        ) {
            if (isBiometricEnable() &&
                BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
            ) {
                return SharedPreferencesManager.getBoolean(
                    context,
                    SharedPreferencesManager.SharedPrefKey.B_FINGER_PRINT_REGISTRED
                )
            } else if (isSDKVersionSupported() &&
                isHasEnrolledFingerprints(context)
            ) {
                return SharedPreferencesManager.getBoolean(
                    context,
                    SharedPreferencesManager.SharedPrefKey.B_FINGER_PRINT_REGISTRED
                )

            } else {
                false
            }
        } else {
            false
        }

    } catch (e: Exception) {
        ExceptionLogger.e(e)
    }
    return false
}

/**
 * Maps BiometricPrompt error codes to English text for the log and the delegate. An unlisted code
 * such as 42 yields " 42: No Description ", with the surrounding spaces.
 */
fun errorCodeDescription(errorCode: Int): String {
    return when (errorCode) {
        BiometricPrompt.ERROR_CANCELED -> "The operation was canceled because the biometric sensor is unavailable."
        BiometricPrompt.ERROR_HW_NOT_PRESENT -> "The device does not have a biometric sensor."
        BiometricPrompt.ERROR_HW_UNAVAILABLE -> "The device hardware is unavailable."
        BiometricPrompt.ERROR_LOCKOUT -> "The operation was canceled because the API is locked out due to too many attempts."
        BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> "The operation was canceled because BIOMETRIC_ERROR_LOCKOUT occurred too many times."
        BiometricPrompt.ERROR_VENDOR -> "If there are conditions that do not fall under one of the above categories."
        BiometricPrompt.ERROR_NO_BIOMETRICS -> " The user does not have any biometrics registered in the device."
        BiometricPrompt.ERROR_NO_SPACE -> "The operation cannot be completed because there\u2019s not enough storage remaining to complete the operation."
        BiometricPrompt.ERROR_TIMEOUT -> "Timeout occur as the current request has been running too long."
        BiometricPrompt.ERROR_UNABLE_TO_PROCESS -> "The sensor was unable to process the current image."
        BiometricPrompt.ERROR_USER_CANCELED->"The user canceled the operation."
        else -> " $errorCode: No Description "
    }
}

/**
 * Builds a fresh BiometricPromptDisplay on each call, so context must be a FragmentActivity. Below
 * API 23 nothing happens and callBack is never called.
 */
fun  showBiometricDialog(context: Context,callBack: AutentificationBiometricCallBack){
    if (isBiometricEnable()) {
        BiometricPromptDisplay.getInstance(context,callBack).onAuthenticationRequested()

    }
}
/**
 * Once the key is removed, isFingerOptionChecked returns false until setFingerPrintRegistered
 * writes the key again.
 */
fun deleteFingerPrintRegistered(context: Context){
    SharedPreferencesManager.deleteValue( context,
        SharedPreferencesManager.SharedPrefKey.B_FINGER_PRINT_REGISTRED
    )
}
fun setFingerPrintRegistered(check :Boolean,context: Context){
    SharedPreferencesManager.setValue( context,
        SharedPreferencesManager.SharedPrefKey.B_FINGER_PRINT_REGISTRED,check
    )
}

/**
 * Handles turning the option on. With an enrolled biometric it stores true and shows a
 * confirmation toast. With none enrolled it opens the security settings and stores nothing, so the
 * user must switch the option on again after enrolling. Any other canAuthenticate result does
 * nothing.
 */
fun onClickSwitchSenseId(context: Context){
    try {
        if (isBiometricEnable()) {
            val canAuthenticate: Int = BiometricManager.from(context).canAuthenticate()
            when(canAuthenticate){
                BiometricManager.BIOMETRIC_SUCCESS ->{
              setFingerPrintRegistered(true,context)
                    EcmLog.i("Biometric","onClickSwitchSenseId: biometrics available BIOMETRIC_SUCCESS ")
                    // This Wording.getString call passes no default text, unlike the prompt
                    // strings in BiometricPromptDisplay.
                    Toast.makeText(context,Wording.getString("biometric_description_activer"),Toast.LENGTH_SHORT).show()
                }
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED->{
                    context.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
                    EcmLog.i("Biometric","onClickSwitchSenseId: BIOMETRIC_ERROR_NONE_ENROLLED ")
                }

            }
        }
        else if (isSDKVersionSupported()) {
            // This branch uses FingerprintManagerCompat and a different confirmation text key from
            // the BiometricManager branch.
            if (!isHasEnrolledFingerprints(context)) {
                context.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
                EcmLog.i("Biometric","onClickSwitchSenseId: FingerPrint  ERROR_NONE_ENROLLED")
            } else {
              setFingerPrintRegistered(true,context)
                Toast.makeText(context,Wording.getString("fingerprint_txt_validate"),Toast.LENGTH_SHORT).show()
                EcmLog.i("Biometric","onClickSwitchSenseId: FingerPrint  available BIOMETRIC_SUCCESS ")
            }
        }
    } catch (e: Exception) {
       ExceptionLogger.e(e)
    }
}
