package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import java.util.List;

public class ServerList implements Matchable {

    private final List items;

    public ServerList(List items) {
        this.items = items;
    }

    /**
     * Never matches any peer and always reports active. Each getKey call returns a new GpsConfiguration.
     */
    @Override
    public boolean matches(Matchable peerInfo) {
        return false;
    }

    public List getItems() {
        return items;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public GpsConfiguration getKey() {
        return new GpsConfiguration();
    }
}
