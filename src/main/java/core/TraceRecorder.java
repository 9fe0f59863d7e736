package core;

public class TraceRecorder {


    public TraceRecorder() {
    }

}
