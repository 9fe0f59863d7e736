package com.zalbetia.mxo.internal.state.middleware.thunk

import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.systemcodes.SystemCodeThunk
import app.logging3.Logger2 as Logger
import middleware.Middleware
import store.MapState
import epic.CaptureEpic as ActivityStateFetcher

/**
 * Thunk middleware implementation.
 * Generic function which allows enqueueing the Thunk action.
 *
 * @param serviceLocator ServiceLocator containing all shared services.
 * @param logger Logger for error messages.
 * @return Returns a Middleware.
 */
fun thunkMiddleware(
    serviceLocator: ServiceLocator,
    logger: Logger,
): Middleware = Middleware { store ->
    Middleware.Handler { next, action ->
        if (action !is ActivityStateFetcher) next(action) else try {
            // An ActivityStateFetcher is run rather than forwarded, and is given next and the
            // store's state.
            action.run(serviceLocator, next) { store.state as MapState } ?: action
        } catch (cce: ClassCastException) {
            // On every caught failure the action is still passed to next, so the chain keeps
            // going.
            logger.error(SystemCodeThunk.CLASS_CAST_EXCEPTION, cce)
            next(action)
        } catch (mxoException: MXOException) {
            // An MXOException is logged with its own system code, cause and message arguments.
            logger.error(mxoException.systemCode, mxoException.cause, mxoException.messageArgs)
            next(action)
        } catch (exception: Exception) {
            logger.error(SystemCodeThunk.THUNK_MIDDLEWARE_ERROR, exception)
            next(action)
        }
    }
}
