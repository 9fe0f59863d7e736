package locator;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import app.gateway.FetcherConfiguration;
import app.keys.api.GatewayDataFetcher;
import events.callback.UpdateCallback;

/**
 * Finds the home gateway among candidate endpoints: tries them in order, keeps the first whose
 * fetcher answers its default request, and reports it (or null when none answers) on the handler.
 */
public class GatewayLocator {

    private final Context context;
    private final GatewayFactory gatewayFactory;
    private final Handler handler;

    public GatewayLocator(Context context, GatewayFactory gatewayFactory, Handler handler) {
        this.context = context;
        this.gatewayFactory = gatewayFactory;
        this.handler = handler;
    }

    public void locate(List candidates, UpdateCallback<GatewayDataFetcher> callback) {
        tryNext(new ArrayList<Object>(candidates), 0, callback);
    }

    private void tryNext(final List<Object> candidates, final int index, final UpdateCallback<GatewayDataFetcher> callback) {
        if (index >= candidates.size()) {
            handler.post(() -> callback.onUpdate(null));
            return;
        }
        final GatewayDataFetcher fetcher = gatewayFactory.create(context, (FetcherConfiguration) candidates.get(index));
        if (fetcher == null) {
            tryNext(candidates, index + 1, callback);
            return;
        }
        fetcher.fetchDefault(success -> {
            if (success) {
                handler.post(() -> callback.onUpdate(fetcher));
            } else {
                tryNext(candidates, index + 1, callback);
            }
        });
    }
}
