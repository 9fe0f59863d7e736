package app.interaction;

import android.view.View;

import java.util.List;
import java.util.Set;

/**
 * The interactions on screen, each by its path with the view that shows it, and their cached
 * responses.
 */
public interface LegacyInteractionsContext extends RuntimeWebCache {
    void add(String key, View view);

    List getViews();

    void remove(String key, View view);

    void removeAll();

    Set getKeys();
}
