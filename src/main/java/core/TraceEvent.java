package core;

public class TraceEvent {


    public TraceEvent() {
    }

}
