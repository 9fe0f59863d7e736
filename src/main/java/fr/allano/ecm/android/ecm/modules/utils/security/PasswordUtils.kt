/*
 * Rates a password into a ComplexityCase for the UI. The rating uses its length, its allowed
 * characters, any runs of sequential digits or letters, and how many of four character kinds
 * (lower, upper, digit, special) it holds. getComplexityState runs these checks in a fixed order
 * and the first match wins; the public checks can also be called on their own.
 */
package fr.allano.ecm.android.ecm.modules.utils.security

/**
 * all existing impacted checks (specific for password only).
 */

object PasswordUtils {
    @JvmStatic
    fun getComplexityState(newPassword: String?): ComplexityCase {
        val hasValidLength = isComplexityLengthValid(newPassword)
        return when {
            newPassword.isNullOrEmpty() -> ComplexityCase.IDLE
            // One to three characters are not rated further, for example "abc".
            newPassword.length < 4 -> ComplexityCase.ENTRY_NOT_EMPTY_BUT_NOT_TESTABLE
            else -> {
                val isPasswordValid = isPasswordValid(newPassword)
                val nbComplexities = getNbValidComplexities(newPassword)
                // A length outside 8..20 wins over every later check, so "Abcd12!" (7 characters)
                // gives COMPLEXITIES_NOT_VALID.
                if(!hasValidLength) ComplexityCase.COMPLEXITIES_NOT_VALID
                else if (!isSuccessionValid(newPassword)) ComplexityCase.INVALID_ENTRY_AND_COMPLEXITIES_NOT_VALID
                else if (!isPasswordValid && nbComplexities < 3) ComplexityCase.INVALID_ENTRY_AND_COMPLEXITIES_NOT_VALID
                else if (!isPasswordValid && nbComplexities >= 3) ComplexityCase.INVALID_ENTRY_AND_COMPLEXITIES_VALID
                else if (isPasswordValid && nbComplexities < 3) ComplexityCase.COMPLEXITIES_NOT_VALID
                else if (isPasswordValid && nbComplexities == 3) ComplexityCase.VALID_ENTRY_AND_3_COMPLEXITIES_VALID
                else ComplexityCase.VALID_ENTRY_AND_ALL_COMPLEXITIES_VALID
            }
        }
    }

    private fun getNbValidComplexities(newPassword: String?):Int {
        if(newPassword == null) return 0
        val lowerToLocal = if(isLowerCaseComplexityValid(newPassword)) 1 else 0
        val upperToLocal = if(isUpperCaseComplexityValid(newPassword)) 1 else 0
        val digitToLocal = if(isDigitComplexityValid(newPassword)) 1 else 0
        val specialCharToLocal = if(isSpecialCharComplexityValid(newPassword)) 1 else 0
        return lowerToLocal + upperToLocal + digitToLocal + specialCharToLocal
    }

    @JvmStatic
    fun isComplexityLengthValid(newPassword: String?): Boolean =
            newPassword?.length?.let { it in 8..20 } ?: false

    /**
     * (?s) lets . cross newlines, so one digit anywhere in the whole string matches.
     */
    @JvmStatic
    fun isDigitComplexityValid(newPassword: String?): Boolean =
            newPassword?.matches(Regex("(?s).*[0-9].*")) ?: false

    @JvmStatic
    fun isLowerCaseComplexityValid(newPassword: String?): Boolean =
            newPassword?.matches(Regex("(?s).*[a-z].*")) ?: false

    @JvmStatic
    fun isPasswordValid(newPassword: String?): Boolean =
            newPassword?.matches(Regex("[A-Za-z\\d!\\\\»#\$%&’()+,-./:;<=>?@\\[\\]^_`{|~*]{8,20}")) ?: false

    @JvmStatic
    fun isSpecialCharComplexityValid(newPassword: String?): Boolean =
            newPassword?.matches(Regex("""(?s).*[!\\»#${'$'}%&’()+,-./:;<=>?@\[\]^_`{|~*].*""")) ?: false

    @JvmStatic
    fun isSuccessionValid(pwd: String?): Boolean {
        if (pwd == null)
            return false
        val numericSequence = "0123456789"
        // Runs of six are checked in both directions, so "123456", "987654" or "abcdef" each make
        // it false.
        return !(hasSuccession(pwd, numericSequence, 6)
                || hasSuccession(pwd, StringBuilder(numericSequence).reverse().toString(), 6)
                || hasSuccession(pwd, "abcdefghijklmnopqrstuvwxyz", 6)
                || hasSuccession(pwd, "zyxwvutsrqponmlkjihgfedcba", 6))
    }

    @JvmStatic
    fun isUpperCaseComplexityValid(newPassword: String?): Boolean =
            newPassword?.matches(Regex("(?s).*[A-Z].*")) ?: false

    /** True when [sequence] contains any run of [nbChars] consecutive characters of [model]. */
    fun hasSuccession(sequence: String, model: String, nbChars: Int): Boolean {
        // An empty input, an nbChars below 1, or a sequence shorter than one run cannot hold a
        // run.
        if (nbChars < 1 || sequence.isEmpty() || sequence.length < nbChars)
            return false
        // This is the number of nbChars windows in model: ten digits with 6 give five windows,
        // from 012345 to 456789; a model shorter than nbChars gives none, so the result is false.
        val range = model.length - (nbChars - 1)
        for (i in 0 until range) {
            val extract = model.substring(i, i + nbChars)
            if (sequence.contains(extract))
                return true
        }
        return false
    }
}
