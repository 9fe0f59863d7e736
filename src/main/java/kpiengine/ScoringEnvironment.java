package kpiengine;

public class ScoringEnvironment {


    public ScoringEnvironment() {
    }

}
