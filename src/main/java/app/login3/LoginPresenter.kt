/*
 * Dispatches login and logout actions to a store and, once a view is attached, runs five
 * coroutines that each collect the store's shared state flow. Four of them map each state through
 * a selector, drop null results and skip repeats before acting: one toggles the view's loading
 * indicator, one closes the login screen when blocking turns false, one shows an error and logs
 * out on a failed login, and one decrypts saved credentials for the view. The fifth copies site
 * values into private fields on every state. attachView registers the view with the base class
 * before launching the collectors, which read presenter.view.
 */
package app.login3

import dispatchers.CoroutineDispatchers
import app.auth.AuthorizationSelectors as AuthSelectors
import app.auth.ClientCredentials
import app.auth.LoginEvent
import app.auth.Password
import app.auth.Username
import app.convert.MxoException
import app.convert.Result2
import app.crypto.EncryptionService
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAuthentication
import app.loading.AdminEvent
import app.login.closingLoginActivityEffect
import app.login2.loginBlockingSelector
import app.login2.loginStartEpic as loginEpic
import app.login2.sessionBlockSelector
import app.logging3.Logger2
import app.logging3.SystemCode
import app.message2.showLocalizedError
import app.message2.showSystemCodeError
import app.navigation.NavigationAction
import app.release.SiteConfigSelectors
import app.release.Thinstance
import store.EmptyStore
import store.MapState
import presentation.BasePresenter
import presentation.BaseView
import app.install.InstallStateFactory
import login.DesignTimeLoginPresenter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * When dataSource is null no decryption happens and the view receives credentials with an empty
 * username and password.
 */
class LoginPresenter(private val store: EmptyStore, coroutineDispatchers: CoroutineDispatchers, private val dataSource: EncryptionService?, logger: Logger2) : BasePresenter<BaseView>(coroutineDispatchers, logger), DesignTimeLoginPresenter {

    /**
     * Overwritten by SessionCollector on every non-null state emission.
     */
    private var userId = ""
    private var user: Thinstance? = null
    private var loggedIn = false

    /**
     * Exceptions from dispatch are logged and not rethrown, so the caller gets no signal that the
     * login action failed to start.
     */
    override fun login(username: String, password: String, rememberMe: Boolean) {
        try {
            store.dispatch(loginEpic(username, password, rememberMe))
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    /**
     * Called by LoginResultCollector after every failed login as well as by outside callers.
     */
    fun logout() {
        try {
            store.dispatch(LoginEvent.FetchRememberMeCredentialsStart)
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    /**
     * A BaseView that is not a LoginView makes this cast throw, and that exception is not caught
     * here.
     */
    override fun attach(view: BaseView) {
        this.attachView(view as LoginView)
    }

    fun attachView(theView: LoginView) {
        super.attach(theView)
        try {
            // Each pipeline runs in its own coroutine and collects the shared flow independently,
            // so a slow handler in one does not delay the others.
            scope.launch {
                LoadingFlow(store.sharedFlow.filterNotNull()).distinctUntilChanged().collect(LoadingCollector(this@LoginPresenter))
            }
            scope.launch {
                AuthStateFlow(store.sharedFlow.filterNotNull()).distinctUntilChanged().collect(AuthStateCollector(this@LoginPresenter))
            }
            scope.launch {
                LoginResultFlow(store.sharedFlow.filterNotNull()).distinctUntilChanged().collect(LoginResultCollector(this@LoginPresenter))
            }
            scope.launch {
                // Debounce keeps only the last credentials of a burst: values selected at 0, 40
                // and 90 ms yield just the 90 ms value, emitted once 100 ms pass with no newer
                // value; equal consecutive credentials are then skipped.
                UserInfoFlow(store.sharedFlow.filterNotNull()).debounce(100.toDuration(DurationUnit.MILLISECONDS)).distinctUntilChanged().collect(UserInfoCollector(this@LoginPresenter))
            }
            scope.launch {
                // There is no distinctUntilChanged here, so the fields are rewritten even when the
                // state repeats.
                store.sharedFlow.filterNotNull().collect(SessionCollector(this@LoginPresenter))
            }
        } catch (e: Exception) {
            logger.error(e)
        }
    }


    private class LoadingCollector(private val presenter: LoginPresenter) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            this.applyLoading(value)
        }

        suspend fun applyLoading(value: Boolean) {
            (presenter.view as LoginView?)?.setLoading(value)
        }
    }

    /**
     * Each collect call starts a fresh collection of the source and maps it through
     * LoadingMapCollector.
     */
    private class LoadingFlow(private val source: Flow<MapState>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(LoadingMapCollector(collector))
        }
    }

    private class LoadingMapCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<MapState> {
        override suspend fun emit(value: MapState) {
            // States where hasAccess returns null are dropped, so the loading indicator keeps its
            // last value.
            val result = AuthSelectors.hasAccess(value)
            if (result != null) {
                downstream.emit(result)
            }
        }
    }

    private class AuthStateCollector(private val presenter: LoginPresenter) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            this.applyAuthState(value)
        }

        suspend fun applyAuthState(value: Boolean) {
            // Only a false value acts: the loading key is removed, the navigation stack is cleared
            // and the login activity is closed, in that order.
            if (!value) {
                presenter.store.dispatch(AdminEvent.RemoveLoadingKey("Login"))
                presenter.store.dispatch(NavigationAction.UpdateNavigationStack(null))
                presenter.store.dispatch(closingLoginActivityEffect())
            }
        }
    }

    private class AuthStateFlow(private val source: Flow<MapState>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(AuthStateMapCollector(collector))
        }
    }

    private class AuthStateMapCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<MapState> {
        override suspend fun emit(value: MapState) {
            val result = loginBlockingSelector(value)
            if (result != null) {
                downstream.emit(result)
            }
        }
    }

    private class LoginResultCollector(private val presenter: LoginPresenter) : FlowCollector<Pair<SystemCode?, Throwable?>> {
        override suspend fun emit(value: Pair<SystemCode?, Throwable?>) {
            this.handleLoginResult(value)
        }

        suspend fun handleLoginResult(value: Pair<SystemCode?, Throwable?>) {
            val systemCode = value.first
            val err = value.second
            // A pair with both parts null is ignored, so no loading key is removed and no logout
            // happens.
            if (systemCode != null || err != null) {
                presenter.store.dispatch(AdminEvent.RemoveLoadingKey("Login"))
                // A system code takes precedence over a throwable when both are present.
                if (systemCode != null) {
                    presenter.store.dispatch(showSystemCodeError(systemCode))
                } else {
                    val mxoError: MxoException? = if (err is MxoException) err else null
                    // A throwable that is not an MxoException, or a localized error whose dispatch
                    // returns null, falls back to the generic PERFORM_LOGIN_FAILURE code; for
                    // example an IOException shows only the generic error.
                    if (mxoError == null || presenter.store.dispatch(showLocalizedError(mxoError)) == null) {
                        presenter.store.dispatch(showSystemCodeError(SystemCodeAuthentication.PERFORM_LOGIN_FAILURE))
                    }
                }
                // Runs after every shown error, whichever branch produced it.
                presenter.logout()
            }
        }
    }

    private class LoginResultFlow(private val source: Flow<MapState>) : Flow<Pair<SystemCode?, Throwable?>> {
        override suspend fun collect(collector: FlowCollector<Pair<SystemCode?, Throwable?>>) {
            source.collect(LoginResultMapCollector(collector))
        }
    }

    private class LoginResultMapCollector(private val downstream: FlowCollector<Pair<SystemCode?, Throwable?>>) : FlowCollector<MapState> {
        override suspend fun emit(value: MapState) {
            val result = sessionBlockSelector(value)
            if (result != null) {
                downstream.emit(result)
            }
        }
    }

    private class UserInfoCollector(private val presenter: LoginPresenter) : FlowCollector<ClientCredentials> {
        override suspend fun emit(value: ClientCredentials) {
            this.loadUserInfo(value)
        }

        // Decrypts the stored username and password before handing them to the view; empty on failure.
        suspend fun loadUserInfo(credentials: ClientCredentials) {
            var username = ""
            var password = ""
            val encryptionService = presenter.dataSource
            if (encryptionService != null) {
                val usernameDecrypted = encryptionService.decrypt(credentials.username.value)
                // Each field is decoded on its own: a failed username decrypt gives an empty
                // username while a successful password decrypt is still kept.
                username = usernameDecrypted.let {
                    (it as? Result2.Success)?.let { item ->
                        item.value
                    } ?: ""
                }
                val passwordDecrypted = encryptionService.decrypt(credentials.password.value)
                password = passwordDecrypted.let {
                    (it as? Result2.Success)?.let { item ->
                        item.value
                    } ?: ""
                }
            }
            (presenter.view as LoginView?)?.setCredentials(
                ClientCredentials(
                    username = Username(username),
                    password = Password(password),
                    siteKey = credentials.siteKey,
                    thinstance = credentials.thinstance
                )
            )
        }
    }

    private class UserInfoFlow(private val source: Flow<MapState>) : Flow<ClientCredentials> {
        override suspend fun collect(collector: FlowCollector<ClientCredentials>) {
            source.collect(UserInfoMapCollector(collector))
        }
    }

    private class UserInfoMapCollector(private val downstream: FlowCollector<ClientCredentials>) : FlowCollector<MapState> {
        override suspend fun emit(value: MapState) {
            val result = AuthSelectors.sessions(value)
            if (result != null) {
                downstream.emit(result)
            }
        }
    }

    private class SessionCollector(private val presenter: LoginPresenter) : FlowCollector<MapState> {
        override suspend fun emit(value: MapState) {
            // Each selector result is stored as returned, with no null check or comparison against
            // the previous value.
            presenter.userId = SiteConfigSelectors.siteKeySelector(value)
            presenter.loggedIn = InstallStateFactory.isLoggedIn(value)
            presenter.user = SiteConfigSelectors.urlSelector(value)
        }
    }
}
