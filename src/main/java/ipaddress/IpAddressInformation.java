package ipaddress;

public class IpAddressInformation {


    public IpAddressInformation() {
    }

}
