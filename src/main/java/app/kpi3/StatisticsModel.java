package app.kpi3;

public class StatisticsModel {


    public StatisticsModel() {
    }

}
