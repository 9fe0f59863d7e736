/*
 * Compares two phone numbers. On Android 12 (API S) and later, with a TelephonyManager present, it
 * matches them using the network country ISO. Otherwise it falls back to the deprecated
 * two-argument compare, which takes no country.
 */
package app.util2

import android.os.Build
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager

/**
 * 比较 2 电话.
 *
 */
internal object PhoneNumberComparator {

    @JvmStatic
    fun isSamePhoneNumber(
        telephonyManager: TelephonyManager?,
        number1: String,
        number2: String
    ): Boolean {
        return if (telephonyManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PhoneNumberUtils.areSamePhoneNumber(
                number1,
                number2,
                telephonyManager.networkCountryIso
            )
        } else {
            @Suppress("DEPRECATION")
            PhoneNumberUtils.compare(number1, number2)
        }
    }
}
