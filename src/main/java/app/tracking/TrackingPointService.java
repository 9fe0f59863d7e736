/*
 * Declares Retrofit calls to read, delete, replace and create tracking points inside a workspace.
 * Each method takes a Kotlin Continuation as its last parameter. Retrofit treats that as a
 * suspending call, so callers run it from a coroutine and the HttpResponse arrives through the
 * continuation. All four calls share one base path. The three calls addressed by activity id
 * differ only in HTTP verb and in whether a body is sent.
 */
package app.tracking;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import kotlin.coroutines.Continuation;

import com.zalbetia.mxo.internal.designtime.objects.TrackingPointRequestObject;
import com.zalbetia.mxo.internal.designtime.objects.TrackingPointResponseObject;
import com.zalbetia.mxo.internal.network.http.HttpResponse;

public interface TrackingPointService {

    /**
     * Path values are marked encoded, so Retrofit inserts them as given. The caller must
     * percent-encode any id that holds slashes or reserved characters.
     */
    @GET("one/oauth2/services/api/workspaces/{workspace-id}/trackingpoint/{activity-id}")
    public Object getTrackingPoint(
        @Path(encoded = true, value = "workspace-id") String workspaceId,
        @Path(encoded = true, value = "activity-id") String activityId,
        Continuation<? super HttpResponse<TrackingPointResponseObject, TrackingPointResponseObject>> continuation
    );


    @DELETE("one/oauth2/services/api/workspaces/{workspace-id}/trackingpoint/{activity-id}")
    public Object deleteTrackingPoint(
        @Path(encoded = true, value = "workspace-id") String workspaceId,
        @Path(encoded = true, value = "activity-id") String activityId,
        Continuation<? super HttpResponse<TrackingPointResponseObject, TrackingPointResponseObject>> continuation
    );


    @PUT("one/oauth2/services/api/workspaces/{workspace-id}/trackingpoint/{activity-id}")
    public Object putTrackingPoint(
        @Path(encoded = true, value = "workspace-id") String workspaceId,
        @Path(encoded = true, value = "activity-id") String activityId,
        @Body TrackingPointRequestObject request,
        Continuation<? super HttpResponse<TrackingPointResponseObject, TrackingPointResponseObject>> continuation
    );


    /**
     * Creation has no activity-id segment and sends the request object as the serialized body.
     */
    @POST("one/oauth2/services/api/workspaces/{workspace-id}/trackingpoint")
    public Object postTrackingPoint(
        @Path(encoded = true, value = "workspace-id") String workspaceId,
        @Body TrackingPointRequestObject request,
        Continuation<? super HttpResponse<TrackingPointResponseObject, TrackingPointResponseObject>> continuation
    );
}
