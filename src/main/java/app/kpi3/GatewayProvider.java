package app.kpi3;

public class GatewayProvider {


    public GatewayProvider() {
    }

}
