package shared;

public class IpAddressUtils {


    public IpAddressUtils() {
    }

}
