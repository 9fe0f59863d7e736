package locator;

public class GatewayFactory {


    public GatewayFactory() {
    }

}
