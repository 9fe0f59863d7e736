package app.kpi3;

import metadata.Metadata;
import java.util.List;

public class ServerList implements Matchable {

    private final List items;

    public ServerList(List items) {
        this.items = items;
    }

    /**
     * Never matches any peer and always reports active. Each getKey call returns a new Metadata.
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
    public Metadata getKey() {
        return new Metadata();
    }
}
