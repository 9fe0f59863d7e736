package core;

public class IntentBuilder {


    public IntentBuilder() {
    }

}
