/*
 * Callbacks for connect and disconnect, signal level updates, and the start and end of voice
 * calls.
 */
package app.provider2;

public interface TelephonyListener {
    void onConnected();

    void onDisconnected();

    void onSignalLevel(int i);

    void onVoiceEnd();

    void onVoiceStart();
}
