package com.v3d.cube;

import java.util.List;

/**
 * Abstract class representing a Dimension in the cube.
 * Represent the data in which the event will be stored (ie for a px_event: id, event_type, LAC, CID,
 * start_user_location, etc).
 */
public abstract class Dimension<Type> extends SQLiteColumnWrapper<Type> {

    /**
     * defaultValue must be a Long, String or Double. getValue returns null when the dimension is
     * absent, and otherwise one element per row.
     */
    public Dimension(String name, Type defaultValue) {
        super(name, defaultValue);
    }
    /**
     * Return the name (column if using directly the DB) of the Data Cube Dimension.
     */
    public String getName() {
        return getColumnName();
    }

    /**
     * Return the value of the Dimension from the DataCubeInterface.
     */
    public abstract List<Type> getValue(DataCubeInterface result);
}
