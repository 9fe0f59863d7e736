package alerts;

public class EventAlert {


    public EventAlert() {
    }

}
