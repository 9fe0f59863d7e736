package shared;

public class ConnectionProviderConfig {


    public ConnectionProviderConfig() {
    }

}
