package usage.kpi;

public class UsageKpiProvider {


    public UsageKpiProvider() {
    }

}
