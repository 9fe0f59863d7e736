package core;

public class MessageDispatcher {


    public MessageDispatcher() {
    }

}
