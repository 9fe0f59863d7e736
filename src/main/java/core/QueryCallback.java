package core;

public interface QueryCallback {
}
