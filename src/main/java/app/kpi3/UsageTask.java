package app.kpi3;

import android.content.Context;

import java.util.Collections;

public class UsageTask extends AbstractContextComponent {

    private final SubscriptionResolver2 subscriptionResolver;

    public UsageTask(Context context, ScheduleKeys scheduler, ListenerAdapter config) {
        super(context, scheduler, config);

        // Built with its own fixed provider (false and an empty list), not from the passed config.
        subscriptionResolver = new SubscriptionResolver2(context, new ConfigProvider(false, Collections.emptyList()));

    }

}
