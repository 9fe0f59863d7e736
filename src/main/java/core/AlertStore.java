package core;

public class AlertStore {


    public AlertStore() {
    }

}
