package common;

public class Questions {


    public Questions() {
    }

}
