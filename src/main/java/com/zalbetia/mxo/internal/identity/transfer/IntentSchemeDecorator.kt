package com.zalbetia.mxo.internal.identity.transfer

import android.content.Intent
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import app.convert.MxoException
import common.lockedError
import app.convert.logException
import app.release.SdkModeSelectors
import deeplink.DeepLinkSelectors
import app.logging3.Logger2 as Logger
import store.MapState
import store.Store

/**
 * Intent transformer that decorates another intent transformer.
 * It will apply the given intent transformer and transforms the data uri of an http or https intent
 * unless the SDK is in design time or the deep link selector is set.
 *
 * @param decorated the intent transformer to decorate
 * @param store the store with state information
 */
internal class IntentSchemeDecorator(
    private val decorated: IntentTransformer,
    private val store: Store,
    private val logger: Logger,
) : IntentTransformer {

    override fun transformIntent(
        intent: Intent?,
    ): Intent? {
        // Stays null if the lock check throws; the return then falls back to the original intent.
        var result: Intent? = null

        try {
            val lockError = lockedError()
            if (lockError != null) {
                throw MxoException(IllegalStateException(lockError.message), lockError)
            }

            // Any failure while transforming is logged, and the untouched input intent is returned
            // instead.
            try {
                var transformed = decorated.transformIntent(intent)
                val state: MapState = store.state ?: MapState()
                // Missing data or scheme becomes "", which skips the rewrite.
                val scheme = transformed?.data?.scheme ?: ""

                // A null result from the decorated transformer falls back to the original intent.
                if (transformed == null) {
                    transformed = intent
                } else if (scheme.isNotEmpty() &&
                    SdkModeSelectors.isDesignTimeSetMode.invoke(state).not() &&
                    DeepLinkSelectors.getDeepLinkDisabledSelector().invoke(state).not()
                ) {
                    // A whole-string, case-sensitive match: only "http" and "https" are rewritten,
                    // so "HTTPS" or "ftp" are left as is.
                    if (scheme.matches(SCHEME_REGEX)) {
                        // Copies the intent so the instance returned by the decorated transformer
                        // is not modified.
                        transformed = Intent(transformed)
                        transformed.data = transformed.data.applyUriGenerator()
                    }
                }
                result = transformed
            } catch (e: Throwable) {
                logger.error(e)
                result = intent
            }
        } catch (e: MxoException) {
            val fallbackLogger = ServiceLocator.getInstance()
                ?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT
            logException(fallbackLogger, e)
        } catch (t: Throwable) {
            val fallbackLogger = ServiceLocator.getInstance()
                ?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT
            fallbackLogger.error(t)
        }

        return result ?: intent
    }

    private companion object {
        private val SCHEME_REGEX = "https?".toRegex()
    }
}
