package core;

public interface BaseKpiService {
}
