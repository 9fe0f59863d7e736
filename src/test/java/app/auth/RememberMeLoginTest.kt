package app.auth

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.release.AccessMode
import app.release.AppAction
import app.release.Configuration
import app.release.SiteKey
import app.release.Thinstance
import app.release.Touchpoint
import com.zalbetia.mxo.internal.services.ServiceFactoryDesignTime
import com.zalbetia.mxo.internal.services.ServiceFactoryPreferences
import com.zalbetia.mxo.internal.services.ServiceFactoryStateStore
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyPhoneConfiguration
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyPreferences
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import datasource.AppInstallDataSource
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import store.EmptyStore
import store.MapState
import java.net.URI

/**
 * The admin login's remembered session, through the SDK's store and its registered epics: a
 * sign-in with remember-me keeps the (encrypted) credentials for the site, and the auto login that
 * a design-time start asks for is answered.
 */
@RunWith(RobolectricTestRunner::class)
class RememberMeLoginTest {
    private val site = SiteKey("site-1")
    private val thinstance = Thinstance(URI("https://one.example/"))
    private val locator = ServiceLocator()

    private fun store(): EmptyStore {
        locator.register(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS, CoroutineDispatchers(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined))
        locator.register(ServiceLocatorKeyPhoneConfiguration.PHONE_CONFIGURATION_CONTEXT, ApplicationProvider.getApplicationContext<Context>())
        ServiceLocatorKeyPreferences.values().forEach { locator.registerFactory(it, ServiceFactoryPreferences(locator)) }
        val designTime = ServiceFactoryDesignTime(locator)
        locator.registerFactory(ServiceLocatorKeyDesignTime.DESIGNTIME_CREDENTIALS, designTime)
        locator.registerFactory(ServiceLocatorKeyDesignTime.DESIGNTIME_REMEMBER_ME, designTime)
        val states = ServiceFactoryStateStore(locator)
        ServiceLocatorKeyState.values().forEach { locator.registerFactory(it, states) }
        val store = locator.locate(ServiceLocatorKeyState.FLOW_STORE) as EmptyStore
        store.dispatch(AppAction.ClearWorkspace(Configuration(site, Touchpoint(uri = URI("app://home")), thinstance, AccessMode.ADMIN)))
        return store
    }

    @Test
    fun aSignInWithRememberMeKeepsTheCredentialsOfTheSite() = runBlocking {
        val store = store()
        val encrypted = ClientCredentials(Username("enc-admin"), Password("enc-secret"), site, thinstance)

        store.dispatch(LoginEvent.PerformLoginSuccess(AuthToken(AccessToken("t-1"), TokenType("Bearer")), encrypted, true))

        @Suppress("UNCHECKED_CAST")
        val credentials = locator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_CREDENTIALS) as AppInstallDataSource<ClientCredentials>
        val kept = credentials.fetch(ClientCredentialsDataSourceKey(site, thinstance))
        assertEquals("enc-admin", ((kept as app.convert.Result2.Success).value)?.username?.value)
        @Suppress("UNCHECKED_CAST")
        val rememberMe = locator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_REMEMBER_ME) as AppInstallDataSource<Any?>
        assertEquals(true, (rememberMe.fetch(RememberMeDataSourceKey(site, thinstance)) as app.convert.Result2.Success).value)
    }

    @Test
    fun theAutoLoginOfADesignTimeStartIsAnsweredWithoutARememberedSession() {
        val store = store()

        store.dispatch(LoginEvent.AutoLoginStart)

        val state = (store.state as MapState).getAuthorizationState()
        assertFalse(state!!.isAuthenticating)
        assertNull(state.authenticationAccessToken)
    }

    /**
     * The gate (AuthorizationSelectors.authorizationStatus) is read after the reducer has set
     * isAuthenticating for AutoLoginStart: with a held token it passes, and the kept credentials,
     * decrypted, sign in again.
     */
    @Test
    fun theAutoLoginOfAHeldRememberedSessionSignsInWithTheKeptCredentials() {
        val store = store()
        keepSession(store) { username, password ->
            if (username.value == "admin" && password.value == "secret") app.convert.Result2.Success(AuthToken(AccessToken("t-2"), TokenType("Bearer")))
            else app.convert.Result2.Failure(null)
        }

        store.dispatch(LoginEvent.AutoLoginStart)

        val state = (store.state as MapState).getAuthorizationState()!!
        assertFalse(state.isAuthenticating)
        assertEquals("t-2", state.authenticationAccessToken?.accessToken?.value)
    }

    /** An auto login whose sign-in call fails with a network error does not end the later ones. */
    @Test
    fun anAutoLoginAfterOneCutByTheNetworkIsAnswered() {
        val store = store()
        var calls = 0
        keepSession(store) { _, _ ->
            if (++calls == 1) throw java.io.IOException("network is unreachable")
            app.convert.Result2.Success(AuthToken(AccessToken("t-3"), TokenType("Bearer")))
        }
        store.dispatch(LoginEvent.AutoLoginStart)
        store.dispatch(LoginEvent.UpdateAuthenticationAccessToken(AuthToken(AccessToken("t-1"), TokenType("Bearer"))))

        store.dispatch(LoginEvent.AutoLoginStart)

        val state = (store.state as MapState).getAuthorizationState()!!
        assertFalse(state.isAuthenticating)
        assertEquals("t-3", state.authenticationAccessToken?.accessToken?.value)
    }

    /** A sign-in with remember-me whose credentials, kept encrypted, [answer] checks on the next auto login. */
    private fun keepSession(store: EmptyStore, answer: (Username, Password) -> app.convert.Result2<AuthToken>) {
        locator.register(ServiceLocatorKeyDesignTime.DESIGNTIME_ENCRYPTION, object : app.crypto.EncryptionService {
            override suspend fun encrypt(value: String?) = app.convert.Result2.Success("enc-$value")
            override suspend fun decrypt(value: String?) = app.convert.Result2.Success(value!!.removePrefix("enc-"))
        })
        locator.register(ServiceLocatorKeyDesignTime.DESIGNTIME_AUTHORIZATION, object : Authorization {
            override suspend fun login(username: Username, password: Password) = answer(username, password)
        })
        val encrypted = ClientCredentials(Username("enc-admin"), Password("enc-secret"), site, thinstance)
        store.dispatch(LoginEvent.PerformLoginSuccess(AuthToken(AccessToken("t-1"), TokenType("Bearer")), encrypted, true))
    }
}
