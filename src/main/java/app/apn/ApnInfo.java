package app.apn;

import app.kpi3.SubscriptionInfo2;
import com.v3d.equalcore.internal.kpi.part.Apn;

/**
 * The APN of a tracked data connection: its subscription, its name and its connection type, the
 * type being the value that the APN part reports.
 */
public class ApnInfo extends Apn {

    private final SubscriptionInfo2 session;
    private final String name;

    public ApnInfo(SubscriptionInfo2 session, String name, int connectionType) {
        super(connectionType);
        this.session = session;
        this.name = name;
    }

    @Override
    public String toString() {
        return name + "/" + session.getSubscriptionId() + ":" + super.toString();
    }
}
