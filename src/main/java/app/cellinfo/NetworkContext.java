package app.cellinfo;

public class NetworkContext {

    private NetworkGeneration mGeneration;

    public NetworkContext() {
    }

    public NetworkGeneration getGeneration() {
        return mGeneration;
    }

}
