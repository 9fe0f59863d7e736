package core;

public interface EventCollector {
}
