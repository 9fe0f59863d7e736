package app.kpi3;

public class ScoreTaskParams {


    public ScoreTaskParams() {
    }

}
