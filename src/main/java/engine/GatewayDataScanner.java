package engine;

public class GatewayDataScanner {


    public GatewayDataScanner() {
    }

}
