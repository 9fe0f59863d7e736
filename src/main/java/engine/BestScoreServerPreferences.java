package engine;

public class BestScoreServerPreferences {


    public BestScoreServerPreferences() {
    }

}
