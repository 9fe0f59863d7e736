package core;

public interface AidlProxy {
}
