/*
 * Adapts a two-argument operation into a Band lookup: the first argument must be a Number, and its
 * int value (fractions truncated) is passed to Band.Companion.fromCode.
 */
package app.codes;

import com.v3d.android.library.radio.radio.model.Band;
import app.indicator.BinaryOp;

public final class CodeMapper implements BinaryOp {
    @Override
    public Object apply(Object variant, Object variant2) {
        Number number = (Number)variant;
        return this.fromCode(number.intValue(), variant2);
    }

    public final Band fromCode(int code, Object plink) {
        return Band.Companion.fromCode(code);
    }
}
