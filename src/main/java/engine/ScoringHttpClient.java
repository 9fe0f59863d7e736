package engine;

public class ScoringHttpClient {


    public ScoringHttpClient() {
    }

}
