package engine;

public class GatewayDataFetcherFactory {

    private Unk__GatewayDataFetcherFactory__Instance mInstance;

    public GatewayDataFetcherFactory() {
    }

    public Unk__GatewayDataFetcherFactory__Instance getInstance() {
        return mInstance;
    }

    public static class Unk__GatewayDataFetcherFactory__Instance implements java.io.Serializable {
    }

}
