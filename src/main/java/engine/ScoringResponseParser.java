package engine;

public class ScoringResponseParser {


    public ScoringResponseParser() {
    }

}
