package kpi;

public interface WindowedCube {
}
