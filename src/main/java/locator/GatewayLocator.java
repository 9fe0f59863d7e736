package locator;

public class GatewayLocator {


    public GatewayLocator() {
    }

}
