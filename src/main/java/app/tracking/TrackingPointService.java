package app.tracking;

import http.Body;
import http.HttpDelete;
import http.HttpGet;
import http.HttpPost;
import http.HttpPut;
import http.Path;
import coroutines.Continuation;

import com.zalbetia.mxo.internal.designtime.objects.TrackingPointRequestObject;
import com.zalbetia.mxo.internal.designtime.objects.TrackingPointResponseObject;
import com.zalbetia.mxo.internal.network.http.HttpResponse;

/**
 * HTTP endpoints for tracking points within a workspace. Each result is delivered through the
 * trailing continuation argument.
 */
public interface TrackingPointService {

    /**
     * encoded = true inserts the ids exactly as given, so callers must pass values already escaped
     * for a URL path.
     */
    @HttpGet("one/oauth2/services/api/workspaces/{workspace-id}/trackingpoint/{activity-id}")
    public Object getTrackingPoint(
        @Path(encoded = true, value = "workspace-id") String workspaceId,
        @Path(encoded = true, value = "activity-id") String activityId,
        Continuation<? super HttpResponse<TrackingPointResponseObject, TrackingPointResponseObject>> continuation
    );


    /**
     * Both type arguments of HttpResponse are the same response object type.
     */
    @HttpDelete("one/oauth2/services/api/workspaces/{workspace-id}/trackingpoint/{activity-id}")
    public Object deleteTrackingPoint(
        @Path(encoded = true, value = "workspace-id") String workspaceId,
        @Path(encoded = true, value = "activity-id") String activityId,
        Continuation<? super HttpResponse<TrackingPointResponseObject, TrackingPointResponseObject>> continuation
    );


    @HttpPut("one/oauth2/services/api/workspaces/{workspace-id}/trackingpoint/{activity-id}")
    public Object putTrackingPoint(
        @Path(encoded = true, value = "workspace-id") String workspaceId,
        @Path(encoded = true, value = "activity-id") String activityId,
        @Body TrackingPointRequestObject request,
        Continuation<? super HttpResponse<TrackingPointResponseObject, TrackingPointResponseObject>> continuation
    );


    /**
     * Creation posts to the collection path, so no activity id is sent.
     */
    @HttpPost("one/oauth2/services/api/workspaces/{workspace-id}/trackingpoint")
    public Object postTrackingPoint(
        @Path(encoded = true, value = "workspace-id") String workspaceId,
        @Body TrackingPointRequestObject request,
        Continuation<? super HttpResponse<TrackingPointResponseObject, TrackingPointResponseObject>> continuation
    );
}
