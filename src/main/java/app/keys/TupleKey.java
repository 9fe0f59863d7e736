/*
 * Immutable tuple of a nullable Integer, two nullable Longs and a list that also implements
 * GatewayResponse, with equality and hashing over all four fields.
 */
package app.keys;

import app.keys.api.GatewayResponse;

import java.util.ArrayList;

public final class TupleKey implements GatewayResponse {
    public final Integer primary;
    public final Long secondary;
    public final ArrayList items;
    public final Long tertiary;

    public TupleKey(Integer primary, Long secondary, ArrayList items, Long tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.items = items;
        this.tertiary = tertiary;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || TupleKey.class != obj.getClass()) {
            return false;
        }
        TupleKey tupleKey = (TupleKey) obj;
        Integer num = this.primary;
        // The wrapper fields are compared null-safely, so two nulls count as equal.
        if (num != null ? !num.equals(tupleKey.primary) : tupleKey.primary != null) {
            return false;
        }
        Long l = this.secondary;
        if (l != null ? !l.equals(tupleKey.secondary) : tupleKey.secondary != null) {
            return false;
        }
        // Unlike the other three fields, items must not be null, because both equals and hashCode
        // call methods on it directly.
        if (!this.items.equals(tupleKey.items)) {
            return false;
        }
        Long l2 = this.tertiary;
        Long l3 = tupleKey.tertiary;
        if (l2 != null) {
            z = l2.equals(l3);
        } else if (l3 != null) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        Integer num = this.primary;
        int i = 0;
        // This is a 31-multiplier chain over primary, secondary, items and tertiary in that order,
        // where a null field adds 0. For example, all wrappers null with an empty list (hash 1)
        // give (0 * 31 + 1) * 31 + 0 = 31.
        int hashCode = (num != null ? num.hashCode() : 0) * 31;
        Long l = this.secondary;
        int hashCode2 = ((hashCode + (l != null ? l.hashCode() : 0)) * 31) + this.items.hashCode();
        Long l2 = this.tertiary;
        if (l2 != null) {
            i = l2.hashCode();
        }
        return (hashCode2 * 31) + i;
    }
}
