package core;

public class StepCallback {


    public StepCallback() {
    }

}
