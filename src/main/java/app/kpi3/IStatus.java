package app.kpi3;

public interface IStatus {
}
