package engine;

public class CoverageStepExecutor {


    public CoverageStepExecutor() {
    }

}
