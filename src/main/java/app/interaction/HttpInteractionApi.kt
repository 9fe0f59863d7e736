package app.interaction

import analytics.event.InteractionSession
import analytics.event.KeyedEvent
import analytics.event.TimestampedEvent
import com.zalbetia.mxo.internal.network.http.HttpResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * The runtime interaction API of the thinstance: an interaction sent now or later, and the
 * properties sent with one. Each call names the site key, the tid known so far, whether the SDK
 * sent it by itself and the release it was built against.
 */
interface HttpInteractionApi {
    /**
     * An interaction that waited offline; its time is in the body.
     */
    @POST("one/rt/interaction/delayed")
    suspend fun executeCall(
        @Query("sitekey") clientId: String,
        @Query("tid") token: String?,
        @Query("isAutomatic") sandbox: Boolean,
        @Query("releaseId") auth: String?,
        @Body body: TimestampedEvent,
    ): HttpResponse<InteractionSession, InteractionSession>

    /**
     * Properties that waited offline, with the time they were given.
     */
    @PUT("one/rt/interaction/delayed")
    suspend fun executeDial(
        @Query("sitekey") clientId: String,
        @Query("tid") token: String?,
        @Query("isAutomatic") sandbox: Boolean,
        @Query("timestamp") timestamp: Long,
        @Query("releaseId") auth: String?,
        @Body body: KeyedEvent,
    ): HttpResponse<InteractionSession, InteractionSession>

    /**
     * An interaction now, or at the time given instead of now.
     */
    @POST("one/rt/interaction")
    suspend fun executeDated(
        @Query("sitekey") clientId: String,
        @Query("tid") token: String?,
        @Query("timestamp") date: Long?,
        @Query("isAutomatic") sandbox: Boolean,
        @Query("releaseId") auth: String?,
        @Body body: KeyedEvent,
    ): HttpResponse<InteractionSession, InteractionSession>

    /**
     * Properties now.
     */
    @PUT("one/rt/interaction")
    suspend fun executePlain(
        @Query("sitekey") clientId: String,
        @Query("tid") token: String?,
        @Query("isAutomatic") sandbox: Boolean,
        @Query("releaseId") auth: String?,
        @Body body: KeyedEvent,
    ): HttpResponse<InteractionSession, InteractionSession>
}
