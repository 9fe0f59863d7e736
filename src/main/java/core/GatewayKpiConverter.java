package core;

public class GatewayKpiConverter {


    public GatewayKpiConverter() {
    }

}
