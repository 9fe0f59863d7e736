package app.interaction

import app.codec.Base64Codec
import app.epic.ConflictStrategy
import app.interaction3.EntitySerializer
import app.interaction3.MXOAsset
import app.interaction3.MXOProposition
import app.jobs.Priority
import app.jobs.WorkOutcome
import com.zalbetia.mxo.internal.runtime.propositions.PropositionType
import com.zalbetia.mxo.internal.services.ServiceLocator
import evnorio.createRequest
import fr.allano.ecm.android.OperatorStandIn
import app.device3.DeviceInformation
import app.logging3.Logger2
import app.network.HttpClientFactory
import app.network.headers.acceptCharsetInterceptor
import app.network.headers.contentTypeCharsetInterceptor
import app.network.headers.jsonHeadersInterceptor
import app.network2.ServiceClientFactory
import app.release.SiteKey
import app.serialization.createJson
import dispatchers.CoroutineDispatchers
import interactionserver.InteractionServer
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.internal.platform.Platform
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.ConscryptMode
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import sun.misc.Unsafe

/**
 * The interaction server's stand-in, over HTTPS with the operator stand-in's certificate, which the test runner
 * ([OperatorStandIn]) makes the app trust. The SDK's HTTP clients start afresh, as in a new process: their shared base
 * client (a constant) keeps the TLS of the platform and trust of the first test that made it.
 */
internal fun interactionServer(): InteractionServer {
    Platform.resetForTests()
    val base = Class.forName("app.network.HttpClientFactoryKt").getDeclaredField("client")
    val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
    unsafe.putObject(unsafe.staticFieldBase(base), unsafe.staticFieldOffset(base), OkHttpClient())
    return InteractionServer(0, Path.of(System.getProperty("javax.net.ssl.trustStore"))).apply { start() }
}

/** Sets, through the stand-in's admin PUT, the optimization asset and the [points] (query) of site-1's interaction path. */
internal fun InteractionServer.set(path: String, asset: String, points: String = "") {
    (URL(baseUrl() + "admin/sites/site-1/interactions?path=$path$points").openConnection() as HttpURLConnection).run {
        requestMethod = "PUT"
        doOutput = true
        outputStream.use { it.write(asset.toByteArray()) }
        assertEquals(204, responseCode)
    }
}

/**
 * Sending an interaction: the exchange that the runtime service factory builds (its HTTP client, the Retrofit
 * interaction API on the site's URL, the HTTP source) sends it to the interaction server's stand-in and maps the
 * answer into the tid and the optimizations set for the interaction.
 */
@RunWith(OperatorStandIn::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SendInteractionTest {
    private val server = interactionServer()

    @Before
    fun setOptimization() = server.set("/home", """{"title":"Welcome"}""")

    @After
    fun stopServer() {
        server.stop()
        ServiceLocator.instance = null
    }

    private fun exchange(): InteractionExchange {
        val client = HttpClientFactory.createClient(Logger2.noOp, CoroutineDispatchers.DEFAULT) {
            connectTimeout(10L, TimeUnit.SECONDS)
            readTimeout(10L, TimeUnit.SECONDS)
            addInterceptor(acceptCharsetInterceptor())
            addInterceptor(contentTypeCharsetInterceptor())
            addInterceptor(jsonHeadersInterceptor())
        }
        val api = ServiceClientFactory.createProvider(URL(server.baseUrl()), client, createJson(), Logger2.noOp)!!
            .create(HttpInteractionApi::class.java)!!
        return HttpInteractionSource(api, Base64Codec.DEFAULT, Logger2.noOp)
    }

    private fun send(siteKey: String, path: String) = runBlocking {
        exchange().exchange(
            CustomerInteractionData.RealtimeCustomerInteractionData(
                interaction = Interaction(URI("touchpoint://app$path")),
                sitekey = SiteKey(siteKey),
                deviceInformation = DeviceInformation(),
            )
        )
    }

    @Test
    fun interactionGetsItsTidAndOptimizations() {
        val result = send("site-1", "/home") as BrandInteractionData.SuccessInteractionData

        assertTrue(result.tid.value.isNotEmpty())
        assertEquals("""{"title":"Welcome"}""", result.optimizationPoints.single().data.value)
    }

    @Test
    fun unknownTouchpointAndInteractionAreToldApart() {
        assertTrue(send("other-site", "/home") is BrandInteractionData.UnknownTouchpointData)
        assertTrue(send("site-1", "/basket") is BrandInteractionData.UnknownInteractionData)
    }

    /** The work that carries an interaction succeeds when the interaction is delivered. */
    @Test
    fun aDeliveredInteractionsWorkSucceeds() {
        val customerData = CustomerInteractionData.RealtimeCustomerInteractionData(
            interaction = Interaction(URI("touchpoint://app/home")),
            sitekey = SiteKey("site-1"),
            deviceInformation = DeviceInformation(),
        )
        val request = InteractionRequestFactory.createRequest("INTERACTION_WORK_TAG", Priority.HIGH, exchange(), customerData)

        assertTrue(runBlocking { request.callback.handle() } is WorkOutcome.Success)
    }

    /** Receiving optimizations: the public response hands the served actions to the app as its model. */
    @Test
    fun theResponseHandsTheOptimizationsToTheApp() {
        server.set("/offers", """{"actions":[{"name":"banner","asset":{"content":"<b>Fibre</b>","mimeType":"text/html"},"proposition":{"name":"Fibre","code":"FIB","type":"SERVICE"}}]}""")
        ServiceLocator.instance = ServiceLocator()
        val customerData = CustomerInteractionData.RealtimeCustomerInteractionData(
            interaction = Interaction(URI("touchpoint://app/offers")),
            sitekey = SiteKey("site-1"),
            deviceInformation = DeviceInformation(),
        )

        val response = createRequest(customerData, runBlocking { exchange().exchange(customerData) })

        val point = response.products.single()
        assertEquals(ConflictStrategy.REPLACE, point.directives)
        val action = point.actions.single()
        assertEquals("banner", action.name)
        assertEquals(MXOAsset("<b>Fibre</b>", emptySet(), EntitySerializer.HTML, null), action.asset)
        assertEquals(MXOProposition("Fibre", "FIB", PropositionType.SERVICE), action.proposition)
    }
}
