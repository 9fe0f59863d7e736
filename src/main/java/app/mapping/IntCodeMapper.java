/*
 * Converts a numeric first argument to a Band through Band.Companion.fromCode and ignores the
 * second; a non-Number argument fails the cast.
 */
package app.mapping;

import com.v3d.android.library.radio.radio.model.Band;
import app.indicator.BinaryOp;

public final class IntCodeMapper implements BinaryOp {
    @Override
    public Object apply(Object obj, Object unused) {
        int n = ((Number) obj).intValue();
        return toEnumValue(n, unused);
    }

    public Band toEnumValue(int n, Object unused) {
        return Band.Companion.fromCode(n);
    }
}
