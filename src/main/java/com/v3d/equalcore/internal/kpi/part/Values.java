package com.v3d.equalcore.internal.kpi.part;

import java.util.HashMap;

/**
 * The values of a time-based monitoring part: the value (as text) of each event, by the event's
 * key.
 */
public class Values extends HashMap<Integer, String> {

    private static final long serialVersionUID = 1L;

    public Values() {
    }

    public Values(Values other) {
        super(other);
    }
}
