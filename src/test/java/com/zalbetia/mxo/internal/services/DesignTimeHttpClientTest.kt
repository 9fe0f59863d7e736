package com.zalbetia.mxo.internal.services

import app.auth.AccessToken
import app.auth.AuthToken
import app.auth.Authorization
import app.auth.Password
import app.auth.TokenType
import app.auth.Username
import app.convert.Result2
import app.crypto.EncryptionService
import app.logging3.Logger2
import app.network.HttpClientFactory
import com.sun.net.httpserver.HttpServer
import com.zalbetia.mxo.internal.designtime.authorization.AuthorizationState
import dispatchers.CoroutineDispatchers
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import store.MapState
import store.Store
import java.net.InetSocketAddress

/**
 * The admin's HTTP client as the design-time factory sets it up: an admin API call without a token is
 * answered on the device with a 401, one with a token goes out carrying it.
 */
@RunWith(RobolectricTestRunner::class)
class DesignTimeHttpClientTest {
    private var served = 0
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            served++
            val body = (exchange.requestHeaders.getFirst("Authorization") ?: "none").toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun call(token: AuthToken?): Pair<Int, String> {
        val state = MapState()
        state[AuthorizationState::class.simpleName!!] = AuthorizationState(authenticationAccessToken = token)
        val store = object : Store {
            override val state = state
            override fun subscribe(subscriber: Store.Subscriber) = Store.Unsubscriber { }
            override fun dispatch(action: Any) = action
        }
        val authorization = object : Authorization {
            override suspend fun login(username: Username, password: Password) = Result2.Failure(null)
        }
        val encryption = object : EncryptionService {
            override suspend fun encrypt(value: String?) = Result2.Success(value.orEmpty())
            override suspend fun decrypt(value: String?) = Result2.Success(value.orEmpty())
        }
        val config = DesignTimeHttpClientConfig(Logger2.noOp, store, CoroutineDispatchers.DEFAULT, authorization, encryption)
        val client = HttpClientFactory.createClient(Logger2.noOp, CoroutineDispatchers.DEFAULT, config)
            .getInstance(OkHttpClient::class.java)!!
        val url = "http://127.0.0.1:${server.address.port}/one/oauth2/services/api/workspaces"
        return client.newCall(Request.Builder().url(url).build()).execute().use { it.code to it.body!!.string() }
    }

    @Test
    fun adminCallsNeedAToken() {
        assertEquals(401 to "Missing Authentication Token", call(null))
        assertEquals(0, served)
        assertEquals(200 to "Bearer abc", call(AuthToken(AccessToken("abc"), TokenType("Bearer"))))
    }
}
