package app.codes;

import app.cellinfo.CellBand;
import app.indicator.BinaryOp;

public final class CodeMapper implements BinaryOp {
    @Override
    public Object apply(Object variant, Object variant2) {
        // The first argument must be a Number, and its int value selects the band.
        Number number = (Number)variant;
        return this.fromCode(number.intValue(), variant2);
    }

    /**
     * The second argument is ignored.
     */
    public final CellBand fromCode(int code, Object plink) {
        return CellBand.Companion.fromCode(code);
    }
}
