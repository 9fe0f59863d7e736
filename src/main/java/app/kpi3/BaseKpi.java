package app.kpi3;

public interface BaseKpi {
}
