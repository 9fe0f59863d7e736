package engine;

public class ScoringStepExecutor {


    public ScoringStepExecutor() {
    }

}
