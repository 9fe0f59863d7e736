package app.kpi3;

public interface ScenarioListener {

    int getCount();

    boolean checkLocation(String locationStatus);

}
