package core;

public class BestScorePreferences {


    public BestScorePreferences() {
    }

}
