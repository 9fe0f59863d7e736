package engine;

public class ScoringKpiBuilder {


    public ScoringKpiBuilder() {
    }

}
