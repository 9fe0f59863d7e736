package core;

public interface AniteOperation {
}
