package core;

public class ServerConnectionFactory {


    public ServerConnectionFactory() {
    }

}
