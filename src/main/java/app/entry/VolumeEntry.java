package app.entry;

public interface VolumeEntry {
}
