package core;

public interface AlertingCallback {
}
