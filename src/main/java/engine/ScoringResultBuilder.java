package engine;

public class ScoringResultBuilder {


    public ScoringResultBuilder() {
    }

}
