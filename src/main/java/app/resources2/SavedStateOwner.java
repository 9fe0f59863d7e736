/*
 * Extends p_2 with an accessor that returns a SessionValidator as the saved-state registry.
 */
package app.resources2;

import androidx.lifecycle.p_2;

public interface SavedStateOwner extends p_2 {
    SessionValidator getSavedStateRegistry();
}
