package app.kpi3;

/**
 * Callback for new {@link VoiceCallEventWrapper} object.
 */
interface EventListener3 {

    /**
     * Receives each voice call event as it is produced.
     */
    void onEvent(VoiceCallEventWrapper v3dvoLTEEvent);
}
