package com.v3d.equalcore.external.manager.result.enums;

/**
 * Whether a hands-free state was seen during a call.
 */
public enum HandsFreeVoiceStatus {
    DURING_VOICE_CALL,
    WITHOUT_VOICE_CALL
}
