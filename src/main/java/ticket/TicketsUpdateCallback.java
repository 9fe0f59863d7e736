package ticket;

public class TicketsUpdateCallback {


    public TicketsUpdateCallback() {
    }

}
