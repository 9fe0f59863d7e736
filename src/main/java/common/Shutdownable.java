package common;

public interface Shutdownable {
}
