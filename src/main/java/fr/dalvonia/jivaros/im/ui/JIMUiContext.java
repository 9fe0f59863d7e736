/*
 * Holds process-wide static UI context: the event bus in use and the current screen state, which
 * starts at None and is logged on each change.
 */
package fr.dalvonia.jivaros.im.ui;

import fr.dalvonia.jivaros.im.utils.JLog;

import org.greenrobot.eventbus.EventBus;

public class JIMUiContext {

    public static void SetBus(EventBus bus)
    {
        CurrentBus = bus;
    }

    public static void SetState(JIMUiState state)
    {
        JLog.d("Passage a l'etat " + state.toString());
        CurrentState = state;
    }

    public static EventBus CurrentBus;
    public static JIMUiState CurrentState = JIMUiState.None;

    public enum JIMUiState
    {
        None,
        Login,
        Main,
        Chat
    }
}
