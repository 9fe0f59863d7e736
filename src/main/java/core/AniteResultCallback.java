package core;

public class AniteResultCallback {


    public AniteResultCallback() {
    }

}
