package app.scenario;

public class IncomingSocketTask {


    public IncomingSocketTask() {
    }

}
