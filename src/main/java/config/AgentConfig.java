package config;

import android.app.Activity;

/**
 * Tells which activities the lifecycle callbacks and the foreground tracker look at.
 */
public interface AgentConfig {
    boolean apply(Activity activity);
}
