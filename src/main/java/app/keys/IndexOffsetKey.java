/*
 * Immutable pair of an int index and a long offset, compared and hashed field by field so that
 * equal pairs can be used as the same key in hash-based collections.
 */
package app.keys;

public final class IndexOffsetKey {
    public final int index;
    public final long offset;

    public IndexOffsetKey(int index, long offset) {
        this.index = index;
        this.offset = offset;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || IndexOffsetKey.class != obj.getClass()) {
            return false;
        }
        IndexOffsetKey indexOffsetKey = (IndexOffsetKey) obj;
        if (this.index != indexOffsetKey.index) {
            return false;
        }
        if (this.offset != indexOffsetKey.offset) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        int i = this.index;
        long j = this.offset;
        // The offset is folded to 32 bits by XORing its high and low halves; for example index 2
        // and offset 5 give 2 * 31 + 5 = 67.
        return (i * 31) + ((int) (j ^ (j >>> 32)));
    }
}
