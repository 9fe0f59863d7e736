package core;

public interface ContextHandler {
}
