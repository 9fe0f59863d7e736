package app.kpi3;

public interface BaseCollector {

    boolean isLocked();

}
