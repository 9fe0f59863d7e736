package core;

public interface CancellableTask {
}
