package app.scenario;

public class OutgoingSocketTask {


    public OutgoingSocketTask() {
    }

}
