package core;

public interface AlertingCubeListener {
}
