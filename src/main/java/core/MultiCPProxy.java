package core;

public class MultiCPProxy {


    public MultiCPProxy() {
    }

}
