package shared;

public class ServiceCallback {


    public ServiceCallback() {
    }

}
