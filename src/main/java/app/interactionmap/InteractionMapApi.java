/*
 * Retrofit declaration of one GET request for the interaction map; the Continuation parameter
 * makes it a Kotlin suspend call, which is why the return type is Object.
 */
package app.interactionmap;

import analytics.event.InteractionMapResponseObject;

import com.zalbetia.mxo.internal.network.http.HttpResponse;
import com.zalbetia.mxo.internal.network.http.NothingBody;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface InteractionMapApi {

	/**
	 * if-none-match is the standard conditional-request header taking an entity tag; siteKey, pv
	 * and uri go into the query string.
	 */
	@GET("one/rt/js/interaction-map")
	Object fetchInteractionMap(
		@Header("if-none-match")
		String ifNoneMatch,
		@Header("X-ONE-PreviewId")
		String previewId,
		@Query("siteKey")
		String siteKey,
		@Query("pv")
		String pv,
		@Query("uri")
		String uri,
		Continuation<? super HttpResponse<InteractionMapResponseObject, NothingBody>> continuation);
}
