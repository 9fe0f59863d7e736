package core;

public class KpiEventMessage {


    public KpiEventMessage() {
    }

}
