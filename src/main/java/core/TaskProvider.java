package core;

public interface TaskProvider {
}
