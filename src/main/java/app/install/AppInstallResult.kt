/*
 * Gives a closed set of outcomes for loading, sending and timing an install record. The stateless
 * cases are singleton objects, and the cases that carry data are data classes, so a when over
 * AppInstallResult can cover every case without an else branch.
 */
package app.install

import app.logging3.SystemCode
import app.release.SiteKey
import app.release.Thinstance

sealed class AppInstallResult {
    object Unknown : AppInstallResult() {
        /**
         * Prints the simple class name and the object's hash, as in Unknown@ followed by the hash,
         * and falls back to the default text if the simple name is null.
         */
        override fun toString(): String =
            Unknown::class.simpleName?.let { "$it@${Unknown.hashCode()}" } ?: super.toString()
    }

    object NotStarted : AppInstallResult() {
        override fun toString(): String =
            NotStarted::class.simpleName?.let { "$it@${NotStarted.hashCode()}" } ?: super.toString()
    }

    object InProgress : AppInstallResult() {
        override fun toString(): String =
            InProgress::class.simpleName?.let { "$it@${InProgress.hashCode()}" } ?: super.toString()
    }

    /**
     * Both fields are nullable, so a failure may carry a code, an error, both or neither.
     */
    data class AppInstallLoadFailure(val systemCode: SystemCode?, val error: Throwable?) : AppInstallResult()

    data class AppInstallSendSuccess(val siteKey: SiteKey, val thinstance: Thinstance) : AppInstallResult()

    data class AppInstallSendFailure(val systemCode: SystemCode?, val error: Throwable?) : AppInstallResult()

    data class AppInstallUpdateTime(val appInstallTime: Long) : AppInstallResult()

    data class AppInstallLoadSuccess(val appInstallSent: Boolean) : AppInstallResult()

    object Pending : AppInstallResult() {
        override fun toString(): String =
            Pending::class.simpleName?.let { "$it@${Pending.hashCode()}" } ?: super.toString()
    }
}
