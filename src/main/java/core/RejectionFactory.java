package core;

public class RejectionFactory {


    public RejectionFactory() {
    }

}
