/*
 * Value object for one call-related event: timestamp, event type code, network generation, roaming
 * value, application info, a class name and subscriber identifiers. Every field is final and set
 * only by the constructor. toString formats the timestamp with DateUtils in the French locale and
 * shows the application as name-version.
 */
package app.kpi3;

import com.v3d.equalcore.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import java.util.Locale;

public class CallEvent {

    private final long timestamp;
    private final int eventType;
    private final EQNetworkGeneration technology;
    private final int roaming;
    private final ApplicationInfo application;
    private final String className;
    private final String subscriberId;
    /**
     * Boxed, so null is accepted and returned unchanged by the getter.
     */
    private final Integer subscriptionId;

    public CallEvent(final long timestamp, final int eventType, final ApplicationInfo application, final EQNetworkGeneration technology, final int roaming, final String classname,
                     final String subscriberId, final Integer subscriptionId)
    {
        this.timestamp = timestamp;
        this.eventType = eventType;
        this.application = application;
        this.technology = technology;
        this.roaming = roaming;
        this.className = classname;
        this.subscriberId = subscriberId;
        this.subscriptionId = subscriptionId;
    }

    public ApplicationInfo getApplication() {
        return application;
    }

    public String getClassName() {
        return className;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getEventType() {
        return eventType;
    }

    public EQNetworkGeneration getTechnology() {
        return technology;
    }

    public int getRoaming() {
        return roaming;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public Integer getSubscriptionId() {
        return subscriptionId;
    }

    @Override
    public String toString() {
        // toString dereferences application, so application must be non-null or this throws
        // NullPointerException. A null technology, className, subscriberId or subscriptionId just
        // prints as "null".
        return "Event{" +
                "Date=" + DateUtils.formatDate(timestamp, Locale.FRENCH) +
                ", Event=" + eventType +
                ", Application=" + application.getAppName() + "-" + application.getAppVersion() +
                ", techno=" + technology +
                ", roaming=" + roaming +
                ", class=" + className +
                ", mSubscriberId=" + subscriberId +
                ", mSubscriptionId=" + subscriptionId +
                '}';
    }
}
