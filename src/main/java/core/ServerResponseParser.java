package core;

public class ServerResponseParser {


    public ServerResponseParser() {
    }

}
