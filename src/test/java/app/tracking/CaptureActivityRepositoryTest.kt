package app.tracking

import app.capture8.CaptureTrigger
import app.convert.Result2
import app.convert.TokenValue
import app.logging3.Logger2
import app.model2.PointPath
import com.zalbetia.mxo.internal.designtime.objects.EnabledObject
import com.zalbetia.mxo.internal.designtime.objects.NameObject
import com.zalbetia.mxo.internal.designtime.objects.StringIdObject
import com.zalbetia.mxo.internal.designtime.objects.StringPathObject
import com.zalbetia.mxo.internal.designtime.objects.TrackingPointRequestObject
import com.zalbetia.mxo.internal.designtime.objects.TrackingPointResponseObject
import com.zalbetia.mxo.internal.designtime.objects.TrackingPointTypeObject
import com.zalbetia.mxo.internal.designtime.objects.TrackingPointViewObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import com.zalbetia.mxo.internal.network.http.HttpResponseCode
import com.zalbetia.mxo.internal.network.http.ReadOnlyStringMap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * Saving a capture activity from the admin mode: a new one is posted as a tracking point of the
 * workspace (an on-click one with its path), and the service's answer comes back as the saved
 * configuration.
 */
class CaptureActivityRepositoryTest {
    /** The workspace's tracking point service: it saves what is posted under the id tp-9. */
    private val posted = mutableListOf<Pair<String, TrackingPointRequestObject>>()
    private val api = object : TrackingPointService {
        override suspend fun postTrackingPoint(p0: String, p1: TrackingPointRequestObject): HttpResponse<TrackingPointResponseObject, TrackingPointResponseObject> {
            posted += p0 to p1
            val saved = TrackingPointViewObject(id = StringIdObject("tp-9"), name = p1.name, path = p1.path, trackingPointType = p1.trackingPointType, isEnabled = EnabledObject(true))
            return HttpResponse.Success(TrackingPointResponseObject(data = saved), HttpResponseCode.CODE_200_OK, ReadOnlyStringMap())
        }

        override suspend fun getTrackingPoint(p0: String, p1: String): HttpResponse<TrackingPointResponseObject, TrackingPointResponseObject> = error("not asked")

        override suspend fun deleteTrackingPoint(p0: String, p1: String): HttpResponse<TrackingPointResponseObject, TrackingPointResponseObject> = error("not asked")

        override suspend fun putTrackingPoint(p0: String, p1: String, p2: TrackingPointRequestObject): HttpResponse<TrackingPointResponseObject, TrackingPointResponseObject> = error("not asked")
    }

    private fun save(activity: CaptureActivityConfiguration) = runBlocking {
        CaptureActivityRepository(api, Logger2.noOp).upsert(CaptureActivityDataSourceKey(CaptureActivityConfiguration.fromNullable("ws-1"), null), activity)
    }

    @Test
    fun newOnClickActivityIsPostedAndTheAnswerMapped() {
        val result = save(CaptureActivityConfiguration(name = TokenValue("Buy"), path = PointPath("/home/buy"), activityPointType = CaptureTrigger.ON_CLICK))

        val (workspace, request) = posted.single()
        assertEquals("ws-1", workspace)
        assertEquals(NameObject("Buy"), request.name)
        assertEquals(StringPathObject("/home/buy"), request.path)
        assertEquals(TrackingPointTypeObject.ON_CLICK, request.trackingPointType)
        val saved = (result as Result2.Success<*>).value as CaptureActivityConfiguration
        assertEquals("tp-9", saved.id.toString())
        assertEquals("/home/buy", saved.path?.value)
        assertEquals(CaptureTrigger.ON_CLICK, saved.activityPointType)
    }

    @Test
    fun onLoadActivitiesAreSentWithoutPath() {
        save(CaptureActivityConfiguration(name = TokenValue("Seen"), path = PointPath("/home"), activityPointType = CaptureTrigger.ON_LOAD))

        assertNull(posted.single().second.path)
        assertEquals(TrackingPointTypeObject.ON_LOAD, posted.single().second.trackingPointType)
    }
}
