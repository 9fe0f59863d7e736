package core;

public interface DebugInterface {
}
