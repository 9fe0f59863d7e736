package core;

public class ServerUrlProvider {


    public ServerUrlProvider() {
    }

}
