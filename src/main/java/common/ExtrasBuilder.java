package common;

public class ExtrasBuilder {


    public ExtrasBuilder() {
    }

}
