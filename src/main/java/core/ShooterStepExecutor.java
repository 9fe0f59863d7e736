package core;

public class ShooterStepExecutor {


    public ShooterStepExecutor() {
    }

}
