package common;

public class TechnologyCodes {


    public TechnologyCodes() {
    }

}
