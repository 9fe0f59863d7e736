package core;

public class SafeHandler {


    public SafeHandler() {
    }

}
