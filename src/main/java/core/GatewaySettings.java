package core;

import java.util.List;

public class GatewaySettings {

    private List<String> mBoxTypes;

    public GatewaySettings() {
    }

    public List<String> getBoxTypes() {
        return mBoxTypes;
    }

}
