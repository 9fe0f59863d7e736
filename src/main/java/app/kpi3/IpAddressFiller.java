package app.kpi3;

public class IpAddressFiller {


    public IpAddressFiller() {
    }

}
