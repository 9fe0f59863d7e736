package core;

public class MessageManagerAIDL {


    public MessageManagerAIDL() {
    }

}
