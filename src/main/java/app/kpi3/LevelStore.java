package app.kpi3;

public interface LevelStore {
}
