package app.kpi3;

public class IpAddressConfigMapper {


    public IpAddressConfigMapper() {
    }

}
