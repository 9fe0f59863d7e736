package app.kpi3;

public interface Scenario {

    int getTimeout();

    boolean checkLocation(String reason);

}
