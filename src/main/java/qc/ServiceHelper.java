package qc;

public class ServiceHelper {


    public ServiceHelper() {
    }

}
