package app.auth

import epic.CaptureEpic
import app.logging3.Logger2
import app.login.openingLoginActivityEffect
import app.release.SiteConfigSelectors
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import epic.Epic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import store.MapState

object ErrorLoggingEpics {

    /**
     * Creates the epic that reacts to AutoLoginFailure actions.
     */
    @JvmStatic
    fun createMiddleware(): Epic = Epic { _, actions, getState: () -> MapState -> ErrorLoggingReduxEpic(actions, getState) }

    /**
     * Turns AutoLoginFailure actions into the login activity effect when the site is enabled and the user is authenticated.
     */
    class ErrorLoggingReduxEpic(private val source: Flow<Any>, private val getState: () -> MapState) : Flow<Any> {
        /**
         * Passes on only AutoLoginFailure actions.
         */
        class ActionFilter(private val downstream: FlowCollector<Any>) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                if (value is LoginEvent.AutoLoginFailure) {
                    downstream.emit(value)
                }
            }
        }

        /**
         * Emits the effect only if the site is enabled and the user is authenticated; errors are logged and nothing is emitted.
         */
        class CollectionGuard(private val collector: FlowCollector<Any>, private val getState: () -> MapState) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // The cast relies on ActionFilter sitting upstream and passing only
                // AutoLoginFailure. Used without that filter, any other action throws
                // ClassCastException.
                value as LoginEvent.AutoLoginFailure
                var action: CaptureEpic? = null
                try {
                    val state = getState()
                    if (SiteConfigSelectors.isEnabledSelector(state) && AuthorizationSelectors.isAuthenticated(state)) {
                        action = openingLoginActivityEffect()
                    }
                } catch (e: Throwable) {
                    val serviceLocator = ServiceLocator.instance
                    val logger: Logger2? = serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
                    logger?.error(e)
                }

                // This emit is outside the try, so failures in the downstream collector are not
                // caught here.
                if (action != null) collector.emit(action)
            }
        }

        override suspend fun collect(collector: FlowCollector<Any>) {
            // The filter wraps the guard, so the guard only ever receives AutoLoginFailure values.
            source.collect(ActionFilter(CollectionGuard(collector, getState)))
        }
    }
}
