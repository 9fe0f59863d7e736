/*
 * Drops the first three characters of a string, serving as a BinaryOperator whose second operand
 * is ignored.
 */
package app.kpi3;

import android.text.TextUtils;

public class PrefixStripper implements BinaryOperator {

    @Override
    public Object apply(Object input0, Object input1) {
        return stripPrefix((String) input0, (DualSimState) input1);
    }

    public String stripPrefix(String input, DualSimState prefixCriterion) {
        // Null, empty or strings of three characters or fewer give null; "abcd" gives "d".
        if (!TextUtils.isEmpty(input) && input.length() > 3) {
            try {
                return input.substring(3);
            } catch (NumberFormatException e) {
            }
        }
        return null;
    }
}
