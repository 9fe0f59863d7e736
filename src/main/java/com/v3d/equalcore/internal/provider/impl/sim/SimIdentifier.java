/*
 * Immutable, serializable pair of a SIM slot index and a subscription id, where equality and
 * hashing both use the two values together. The shared empty instance uses -1 for both fields.
 */
package com.v3d.equalcore.internal.provider.impl.sim;

import java.io.Serializable;

public class SimIdentifier implements Serializable {
    public static final SimIdentifier empty = new SimIdentifier(-1, -1);
    long serialVersionUID = 1L;
    private final int mSlotIndex;
    private final int mSubscriptionId;

    public SimIdentifier(int slotIndex, int subscriptionId) {
        mSlotIndex = slotIndex;
        mSubscriptionId = subscriptionId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final SimIdentifier that = (SimIdentifier) o;
        return mSlotIndex == that.mSlotIndex &&
                mSubscriptionId == that.mSubscriptionId;
    }

    public int getSlotIndex() {
        return mSlotIndex;
    }

    public int getSubscriptionId() {
        return mSubscriptionId;
    }

    @Override
    public int hashCode() {
        // Combines both fields, e.g. slot 1 and subscription 5 give 1 * 31 + 5 = 36; objects equal
        // by equals always produce the same value.
        return mSlotIndex * 31 + mSubscriptionId;
    }

    @Override
    public String toString() {
        return "SimIdentifier{" +
                "mSlotIndex=" + mSlotIndex +
                ", mSubscriptionId=" + mSubscriptionId +
                '}';
    }
}
