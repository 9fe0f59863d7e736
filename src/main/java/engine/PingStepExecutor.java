package engine;

public class PingStepExecutor {


    public PingStepExecutor() {
    }

}
