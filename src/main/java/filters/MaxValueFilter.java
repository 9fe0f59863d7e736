/*
 * Rejects only numbers whose int value equals Integer.MAX_VALUE, and ignores the second argument.
 */
package filters;

import app.indicator.Matcher2;

public final class MaxValueFilter implements Matcher2 {

    @Override
    public boolean test(Object value, Object copy) {
        return isValid(((Number)value).intValue(), copy);
    }

    public boolean isValid(int value, Object copy) {
        return value != Integer.MAX_VALUE;
    }
}
