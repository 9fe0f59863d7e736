/*
 * Passes its context, scheduler and config to AbstractContextComponent and builds its own
 * SimInformationProvider over the same context.
 */
package app.kpi3;

import android.content.Context;

import com.v3d.android.library.core.anonymous.KpiAnonymousFilter;
import com.v3d.android.library.radio.sim.SimInformationProvider;

import java.util.Collections;

public class UsageTask extends AbstractContextComponent {

    private final SimInformationProvider subscriptionResolver;

    public UsageTask(Context context, ScheduleKeys scheduler, ListenerAdapter config) {
        super(context, scheduler, config);

        // Each UsageTask gets a new provider with a KpiAnonymousFilter built from false and an
        // empty list.
        subscriptionResolver = new SimInformationProvider(context, new KpiAnonymousFilter(false, Collections.emptyList()));

    }

}
