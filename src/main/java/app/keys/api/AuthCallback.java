/*
 * Handles the reply to an authentication request: a non-null response is stored in the fetcher's
 * shared authResponse and reported as true, while a null response or any failure reports false.
 */
package app.keys.api;

import java.io.IOException;

public final class AuthCallback extends GatewayClient.RequestCallback {

    public final ResultCallback callback;
    public final GatewayDataFetcher fetcher;

    public AuthCallback(ResultCallback callback, GatewayDataFetcher fetcher) {
        this.fetcher = fetcher;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object object) {
        GatewayResponse response = (GatewayResponse) object;
        super.onSuccess(response);
        // A null response stores nothing and reports false to the ResultCallback.
        if (response != null) {
            fetcher.authResponse.set(response);
            if (callback != null) {
                callback.onResult(true);
            }
        } else if (callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public final void onFailure(Integer code, IOException e) {
        super.onFailure(code, e);
        // Failure clears any earlier stored response, so the fetcher's getAuthResponse returns
        // null afterwards.
        fetcher.authResponse.set(null);
        if (callback != null) {
            callback.onResult(false);
        }
    }
}
