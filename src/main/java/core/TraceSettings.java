package core;

public class TraceSettings {


    public TraceSettings() {
    }

}
