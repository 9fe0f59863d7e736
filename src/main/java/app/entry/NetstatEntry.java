package app.entry;

public interface NetstatEntry {
}
