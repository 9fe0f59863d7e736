package collector;

import android.content.Context;

import activity.ActivityCollector;
import activity.provider.ActivityInformationProvider;
import activity.provider.ActivityListener;

/**
 * Collects the detected activity from the library's ActivityInformationProvider (Play services'
 * activity recognition) and hands each one to the given listener while started.
 */
public class DefaultActivityCollector implements ActivityCollector {

    private final ActivityInformationProvider provider;
    private final ActivityListener listener;

    public DefaultActivityCollector(Context context, ActivityListener listener) {
        this.provider = new ActivityInformationProvider(context);
        this.listener = listener;
    }

    @Override
    public void start() {
        provider.registerCallback(listener);
    }

    @Override
    public void stop() {
        provider.removeCallback(listener);
    }
}
