/*
 * Turns optional consent settings into an opt-out configuration, dispatches it to the located
 * store, then logs success with both opt-out values. A state error stops this before anything is
 * dispatched. Failures never reach the caller: the two catch branches log them through the located
 * logger, or through the Logger2 companion when none is registered.
 */
package app.consent

import app.convert.MxoException
import app.convert.logException
import app.errors.ErrorType as DeepLinkErrorType
import app.logging3.Logger2
import app.logging3.SystemCode
import app.optout.OptOutAction
import app.optout.OptOutConfiguration
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import common.lockedError as findStateError
import store.ActionDispatcher
import store.Store

/**
 * Update opt-out configuration.
 *
 * @param consentSettings Settings to apply if `null` a default configuration is set.
 */
internal fun updateOptOut(consentSettings: ConsentSettings?) {
    try {
        // Fail early when a state error is present.
        val stateError: SystemCode? = findStateError()
        if (stateError != null) {
            // Wrapping the state error in MxoException sends it to the first catch branch, which
            // logs it with its system code through logException.
            throw MxoException(IllegalStateException(stateError.message), stateError)
        }
        val configuration = if (consentSettings == null) {
            OptOutConfiguration()
        } else {
            // The second argument is true when the feature set lacks CITY_COUNTRY_DETECTION. For
            // example, empty features give true.
            OptOutConfiguration(
                consentSettings.optOut,
                !consentSettings.features.contains(ConsentFeature.CITY_COUNTRY_DETECTION)
            )
        }
        // Falls back to the companion instances when nothing is registered.
        val serviceStore: ActionDispatcher =
            ServiceLocator.getInstance()?.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.empty
        // Dispatch runs before the success log, so a throwing dispatch skips that log and goes to
        // the Throwable branch.
        serviceStore.dispatch(OptOutAction.OptOutUpdate(configuration))
        val serviceLogger =
            ServiceLocator.getInstance()?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2
        serviceLogger.log(
            DeepLinkErrorType.SET_OPT_OUT_SUCCESS,
            null,
            configuration.optOut,
            configuration.optOutCityCountryDetection
        )
    } catch (xe: MxoException) {
        val serviceLogger =
            ServiceLocator.getInstance()?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2
        logException(serviceLogger, xe)
    } catch (t: Throwable) {
        val serviceLogger =
            ServiceLocator.getInstance()?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2
        serviceLogger.error(t)
    }
}
