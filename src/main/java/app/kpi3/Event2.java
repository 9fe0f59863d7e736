package app.kpi3;

public interface Event2 {
}
