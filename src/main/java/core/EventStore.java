package core;

public class EventStore {


    public EventStore() {
    }

}
