package event;

public class KpiEvent {


    public KpiEvent() {
    }

}
