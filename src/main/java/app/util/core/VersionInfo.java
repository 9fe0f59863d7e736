/*
 * Each call to current returns a new AgentConfig built from the same three numbers.
 */
package app.util.core;

/**
 * Provides the version 2.0.21.
 */

final class VersionInfo {

    public static final VersionInfo instance = new VersionInfo();

    private VersionInfo() {
    }

    public static final AgentConfig current() {
        return new AgentConfig(2, 0, 21);
    }
}
