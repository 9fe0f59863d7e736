package core;

public class ServiceState {


    public ServiceState() {
    }

}
