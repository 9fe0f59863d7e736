package systemcode

import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * The [SystemCode] form of the enums in com.zalbetia.mxo.internal.systemcodes, which name their
 * component and translation key differently.
 */
interface AuthenticationSystemCode : SystemCode {
    val component: LogComponent

    fun geti18nKey(): String

    override val components: LogComponent get() = component

    override val i18nKey: String get() = geti18nKey()
}
