package qc;

public class BroadcastUIHelper {


    public BroadcastUIHelper() {
    }

}
