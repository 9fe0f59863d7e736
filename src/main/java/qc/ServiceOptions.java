package qc;

public class ServiceOptions {


    public ServiceOptions() {
    }

}
