package app.datatraffic;

public class SchedulableItem {

    private Server mServer;

    public SchedulableItem() {
    }

    public Server getServer() {
        return mServer;
    }

}
