package shared;

public class ConnectivityInformationCache {


    public ConnectivityInformationCache() {
    }

}
