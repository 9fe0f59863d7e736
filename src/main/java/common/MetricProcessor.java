package common;

public interface MetricProcessor {
}
