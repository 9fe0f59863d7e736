package core;

public class ServerClient {


    public ServerClient() {
    }

}
