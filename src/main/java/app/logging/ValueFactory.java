package app.logging;

/**
 * Suspend-style methods, declared in Kotlin by {@link LogFileSettings}.
 */
public interface ValueFactory extends LogFileSettings {
}
