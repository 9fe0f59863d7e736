package com.v3d.equalcore.internal.provider.events;

import capture.CapturePreferencesMapper;

/**
 * Implementations must also satisfy CapturePreferencesMapper.
 */
public interface EQKpiEventInterface extends CapturePreferencesMapper {

    /**
     * Returns this event's identifier
     * @return The Event's id
     */
    int getEventId();

    /**
     * Return the label
     * @return the label
     */
    String getEventLabel();
}
