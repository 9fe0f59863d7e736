package engine;

public class ScoringConfigurationBuilder {


    public ScoringConfigurationBuilder() {
    }

}
