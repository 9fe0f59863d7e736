package app.kpi3;

public class GatewayKpiFactory {


    public GatewayKpiFactory() {
    }

}
