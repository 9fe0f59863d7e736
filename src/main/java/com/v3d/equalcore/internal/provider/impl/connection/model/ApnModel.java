package com.v3d.equalcore.internal.provider.impl.connection.model;

import com.v3d.equalcore.internal.provider.impl.sim.SimIdentifier;

import java.io.Serializable;

/**
 * Represents the APN
 */
public class ApnModel implements Serializable
{

    /**
     * the sim Id reference of this APN
     */
    private final SimIdentifier mSimIdentifier;

    /**
     * Contains APN label
     */
    private final String mApnLabel;

    /**
     * Type of the APN
     */
    private final int mType;

    /**
     * Constructor
     * @param pSimIdentifier The SimIdentifier of this APN
     * @param pLabel The label of this APN
     * @param pType Type of APN
     */
    public ApnModel(SimIdentifier pSimIdentifier, String pLabel, int pType)
    {
        // All three fields are final and set only here, so an instance never changes after
        // construction; null values are stored as given.
        mSimIdentifier = pSimIdentifier;
        mApnLabel = pLabel;
        mType = pType;
    }

    /**
     * Getter for the APN Label
     * @return String representing the APN Label
     */
    public String getApnLabel()
    {
        return mApnLabel;
    }

    @Override
    public String toString()
    {
        // Only the label and type appear in the text; the sim identifier is left out.
        return "[Label:"+mApnLabel + " , Type:"+mType+"]";
    }
}
