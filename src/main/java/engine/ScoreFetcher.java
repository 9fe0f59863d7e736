package engine;

public class ScoreFetcher {


    public ScoreFetcher() {
    }

}
