package app.kpi3;

public class TicketManager2 {

    private Unk__TicketManager2__Configuration mConfiguration;

    public TicketManager2() {
    }

    public Unk__TicketManager2__Configuration getConfiguration() {
        return mConfiguration;
    }

    public static class Unk__TicketManager2__Configuration implements java.io.Serializable {
    }

}
