package core;

public class PercentileChecker {


    public PercentileChecker() {
    }

}
