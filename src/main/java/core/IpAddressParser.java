package core;

public class IpAddressParser {


    public IpAddressParser() {
    }

}
