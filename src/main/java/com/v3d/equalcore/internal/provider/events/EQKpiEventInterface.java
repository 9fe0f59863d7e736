package com.v3d.equalcore.internal.provider.events;

import app.kpi3.DateFilter;
import capture.CapturePreferencesMapper;

/**
 * Implementations must also satisfy CapturePreferencesMapper.
 */
public interface EQKpiEventInterface extends CapturePreferencesMapper, DateFilter {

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
