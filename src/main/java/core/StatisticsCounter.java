package core;

public class StatisticsCounter {


    public StatisticsCounter() {
    }

}
