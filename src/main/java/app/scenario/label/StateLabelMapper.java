/*
 * Casts the first argument to Number, takes its intValue and formats it zero-padded to width 2;
 * the second argument is ignored.
 */
package app.scenario.label;

import app.indicator.BinaryOp;
import app.telephony4.NumberFormat2;

public class StateLabelMapper implements BinaryOp {
    @Override
    public Object apply(Object x, Object y) {
        return labelFor(((Number) x).intValue(), y);
    }

    public String labelFor(int value, Object context) {
        return NumberFormat2.formatZeroPadded(value, 2);
    }
}
