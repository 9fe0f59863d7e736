package core;

public class StepExecutorFactory {


    public StepExecutorFactory() {
    }

}
