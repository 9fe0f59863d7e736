package app.obvatia

import app.capture3.CaptureAttributeConfiguration
import app.capture3.CaptureAttributeConfigurationSummary
import app.capture8.CaptureTrigger
import app.convert.Result2
import app.epic.OptimizationPoint
import app.interaction2.IdSet
import app.interaction2.InteractionConfiguration
import app.logging3.Logger2
import app.tracking.CaptureActivityConfigurationSummary
import com.zalbetia.mxo.internal.designtime.objects.CapturePointSummaryViewObject
import com.zalbetia.mxo.internal.designtime.objects.CapturePointTypeObject
import com.zalbetia.mxo.internal.designtime.objects.EnabledObject
import com.zalbetia.mxo.internal.designtime.objects.InteractionConfigurationResponseObject
import com.zalbetia.mxo.internal.designtime.objects.InteractionConfigurationViewObject
import com.zalbetia.mxo.internal.designtime.objects.InteractionRequestObject
import com.zalbetia.mxo.internal.designtime.objects.InteractionResponseObject
import com.zalbetia.mxo.internal.designtime.objects.NameObject
import com.zalbetia.mxo.internal.designtime.objects.OptimizationPointViewObject
import com.zalbetia.mxo.internal.designtime.objects.StringIdObject
import com.zalbetia.mxo.internal.designtime.objects.StringPathObject
import com.zalbetia.mxo.internal.designtime.objects.TrackingPointSummaryViewObject
import com.zalbetia.mxo.internal.designtime.objects.TrackingPointTypeObject
import com.zalbetia.mxo.internal.designtime.objects.TypeNameObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import com.zalbetia.mxo.internal.network.http.HttpResponseCode
import com.zalbetia.mxo.internal.network.http.ReadOnlyStringMap
import kotlinx.coroutines.runBlocking
import obvatia.InteractionConfigurationApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The admin mode reads an interaction configuration of the workspace through the remote source:
 * the API's view object becomes the configuration with its capture, tracking and optimization
 * points.
 */
class InteractionConfigurationRemoteSourceTest {
    private val asked = mutableListOf<String>()

    private val api = object : InteractionConfigurationApi {
        override suspend fun fetch(workspaceId: String, interactionId: String): HttpResponse<InteractionResponseObject, InteractionResponseObject> {
            asked += "$workspaceId/$interactionId"
            val view = InteractionConfigurationViewObject(
                id = StringIdObject("ic-1"),
                name = NameObject(" Home "),
                path = StringPathObject("/home"),
                capturePointsSummaries = listOf(
                    CapturePointSummaryViewObject(id = StringIdObject("cp-1"), name = NameObject("email"), path = StringPathObject("/home/email"), typeName = TypeNameObject("COOKIE")),
                ),
                trackingPointsSummaries = listOf(
                    TrackingPointSummaryViewObject(id = StringIdObject("tp-1"), name = NameObject("buy"), path = StringPathObject("/home/buy"), typeName = TrackingPointTypeObject.ON_CLICK, eventTypeName = TypeNameObject("Purchase")),
                    TrackingPointSummaryViewObject(id = StringIdObject("tp-2"), name = NameObject("seen"), path = StringPathObject("/home"), typeName = TrackingPointTypeObject.ON_LOAD),
                ),
                optimizationPointsSummaries = listOf(
                    OptimizationPointViewObject(id = StringIdObject("op-1"), path = StringPathObject("/home/banner"), name = NameObject(" Banner ")),
                ),
                verifiedIfVisited = EnabledObject(true),
            )
            return HttpResponse.Success(InteractionResponseObject(null, null, null, null, null, null, view), HttpResponseCode.CODE_200_OK, ReadOnlyStringMap())
        }

        override suspend fun fetchList(workspaceId: String, hostSiteKey: String): HttpResponse<InteractionConfigurationResponseObject, InteractionConfigurationResponseObject> = error("not asked")

        override suspend fun update(workspaceId: String, interactionId: String, request: InteractionRequestObject): HttpResponse<InteractionResponseObject, InteractionResponseObject> = error("not asked")

        override suspend fun create(workspaceId: String, request: InteractionRequestObject): HttpResponse<InteractionResponseObject, InteractionResponseObject> = error("not asked")
    }

    private fun id(value: String) = CaptureAttributeConfiguration.FACTORY.createId(StringIdObject(value))

    @Test
    fun fetchMapsTheConfigurationAndItsPoints() = runBlocking {
        val source = InteractionConfigurationRemoteSource(api, Logger2.noOp)

        val result = source.fetch(IdSet(alpha = id("ws-1"), gamma = id("ic-1")))

        assertEquals(listOf("ws-1/ic-1"), asked)
        val configuration = (result as Result2.Success<InteractionConfiguration?>).value!!
        assertEquals("Home", configuration.name?.value)
        assertEquals("/home", configuration.path.toString())
        assertEquals(true, configuration.verifiedIfVisited)
        val capture = configuration.captureAttributeSummaries.single() as CaptureAttributeConfigurationSummary
        assertEquals("/home/email", capture.path)
        assertEquals(CapturePointTypeObject.COOKIE, capture.type)
        // Only on-click tracking points keep their path.
        val (click, load) = configuration.captureActivitySummaries.map { it as CaptureActivityConfigurationSummary }
        assertEquals(CaptureTrigger.ON_CLICK, click.captureActivityPointType)
        assertEquals("/home/buy", click.path?.value)
        assertEquals("Purchase", click.eventTypeName.value)
        assertEquals(CaptureTrigger.ON_LOAD, load.captureActivityPointType)
        assertNull(load.path)
        val optimization = configuration.optimizationPointsSummaries!!.single() as OptimizationPoint
        assertEquals("/home/banner", optimization.path?.value)
        assertEquals("Banner", optimization.nameValue)
    }

    @Test
    fun aKeyWithoutInteractionIdFailsWithoutARequest() = runBlocking {
        val result = InteractionConfigurationRemoteSource(api, Logger2.noOp).fetch(IdSet(alpha = id("ws-1")))

        assertTrue(result is Result2.Failure)
        assertTrue(asked.isEmpty())
    }
}
