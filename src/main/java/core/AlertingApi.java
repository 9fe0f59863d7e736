package core;

public interface AlertingApi {
}
