package core;

public interface SourceEvent {
}
