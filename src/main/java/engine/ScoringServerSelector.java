package engine;

public class ScoringServerSelector {


    public ScoringServerSelector() {
    }

}
