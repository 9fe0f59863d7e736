package app.kpi3;

public class GatewayResolver {


    public GatewayResolver() {
    }

}
