package common;

public class RadioFilter {


    public RadioFilter() {
    }

}
