/*
 * Connects a login view to a shared flow store. Login and logout calls become dispatched actions.
 * Attaching a view starts coroutines that read the store's state: one mirrors the remember-me
 * flag, and one closes the flow when the login screen is no longer open. Another turns login
 * errors into shown messages and then logs out, and another decrypts saved credentials for the
 * view. The last caches site key, connectivity and configuration from each state. Dispatch and
 * setup failures are logged, not rethrown.
 */
package com.zalbetia.mxo.internal.designtime.login.ui

import presentation.BasePresenter
import presentation.BaseView
import app.logging3.Logger2 as Logger
import U6.LoginActions
import V6.LoginPresenter
import V6.LoginView
import app.convert.Result2
import dispatchers.CoroutineDispatchers
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.configuration.Thinstance
import com.zalbetia.mxo.internal.configuration.rawSiteKey
import com.zalbetia.mxo.internal.configuration.thinstance
import com.zalbetia.mxo.internal.designtime.authorization.AuthorizationActions
import com.zalbetia.mxo.internal.designtime.authorization.clientCredentialsSelector
import com.zalbetia.mxo.internal.designtime.authorization.rememberMeSelector
import com.zalbetia.mxo.internal.designtime.login.state.errors
import com.zalbetia.mxo.internal.designtime.login.state.isLoginScreenOpen
import com.zalbetia.mxo.internal.designtime.ui.message.unconditionallyShowErrorAction
import com.zalbetia.mxo.internal.designtime.ui.message.unconditionallyShowSystemCodeAction
import com.zalbetia.mxo.internal.network.selectNetworkHasInternet as hasInternetSelector
import store.EmptyStore as FlowStore
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAuthentication
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import o7.DispatchAction
import p6.ClientCredentials
import p6.CredentialName
import p6.CredentialValue
import r7.ResetActions
import T6.Navigation
import v7.EncryptedStore

/**
 * When authService is null, credentials still reach the view but with empty name and value.
 */
internal class LoginStateConnectedPresenter(
    private val store: FlowStore,
    coroutineDispatchers: CoroutineDispatchers,
    private val authService: EncryptedStore?,
    logger: Logger
) : BasePresenter(coroutineDispatchers, logger), LoginPresenter {

    /**
     * These three fields are overwritten by the last collector in attachView on every emitted
     * state, and keep these initial values until the first state arrives.
     */
    private var environmentName = ""
    private var connected = false
    private var configuration: Thinstance? = null

    override fun login(username: String?, password: String?, rememberMe: Boolean) {
        try {
            // A failing dispatch is logged and swallowed, so the caller never sees the exception.
            store.dispatch(LoginActions.login(username, password, rememberMe))
        } catch (exception: Exception) {
            logTag.error(exception)
        }
    }

    internal fun logout() {
        try {
            store.dispatch(AuthorizationActions.Logout)
        } catch (exception: Exception) {
            logTag.error(exception)
        }
    }

    internal fun attachView(theView: LoginView) {
        // The collectors below read view through a nullable cast, so a missing view makes their
        // view calls no-ops rather than failures.
        super.attach(theView)

        try {
            scope.launch {
                store.sharedFlow
                    .mapNotNull { rememberMeSelector(it) }
                    .distinctUntilChanged()
                    .collect { (view as LoginView?)?.setRememberMeChecked(it) }
            }

            scope.launch {
                // distinctUntilChanged means a run of equal states acts once. The three actions go
                // out only when the open flag changes to false, in fetch-failed, reset, close
                // order.
                store.sharedFlow
                    .mapNotNull { isLoginScreenOpen(it) }
                    .distinctUntilChanged()
                    .collect { isOpen ->
                        if (!isOpen) {
                            store.dispatch(DispatchAction.FetchFailedAction("Login"))
                            store.dispatch(ResetActions.ResetAction(null))
                            store.dispatch(Navigation.closeAction())
                        }
                    }
            }

            scope.launch {
                store.sharedFlow
                    .mapNotNull { errors(it) }
                    .distinctUntilChanged()
                    .collect { (systemCode, error) ->
                        if (systemCode != null || error != null) {
                            store.dispatch(DispatchAction.FetchFailedAction("Login"))
                            if (systemCode != null) {
                                store.dispatch(unconditionallyShowSystemCodeAction(systemCode))
                            } else {
                                // falls back to the generic failure code when the error can't be shown itself
                                (error as? MXOException)?.let { exception ->
                                    store.dispatch(unconditionallyShowErrorAction(exception))
                                } ?: store.dispatch(
                                    unconditionallyShowSystemCodeAction(
                                        SystemCodeAuthentication.PERFORM_LOGIN_FAILURE
                                    )
                                )
                            }
                            // Logout follows every shown error, so a failed login also clears
                            // authorization.
                            logout()
                        }
                    }
            }

            scope.launch {
                store.sharedFlow
                    // extract the encrypted values into ClientCredentials
                    .mapNotNull { clientCredentialsSelector(it) }
                    .debounce(100.milliseconds)
                    .distinctUntilChanged()
                    .collect {
                        var name: String = ""
                        var value: String = ""
                        authService?.run {
                            // A decrypt result that is not Success becomes an empty string instead
                            // of an exception. For example, a good name with a failed password
                            // yields the name plus an empty value. clientId and clientSecret are
                            // passed through unchanged.
                            name = (decrypt(it.name.value) as? Result2.Success)?.value ?: ""
                            value = (decrypt(it.password.value) as? Result2.Success)?.value ?: ""
                        }
                        (view as LoginView?)?.setCredentials(ClientCredentials(CredentialName(name), CredentialValue(value), it.clientId, it.clientSecret))
                    }
            }

            scope.launch {
                // This collector has no filtering, so every emission rewrites all three fields.
                store.sharedFlow
                    .collect { state ->
                        environmentName = rawSiteKey(state)
                        connected = hasInternetSelector(state)
                        configuration = thinstance(state)
                    }
            }
        } catch (exception: Exception) {
            logTag.error(exception)
        }
    }

    override fun attach(view: BaseView) {
        // A view that is not a LoginView fails the cast with ClassCastException before anything is
        // attached.
        attachView(view as LoginView)
    }
}
