package core;

public class BestScoreServerOperation {


    public BestScoreServerOperation() {
    }

}
