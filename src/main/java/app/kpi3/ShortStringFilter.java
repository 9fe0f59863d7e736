/*
 * Matches when the object, cast to String, has fewer than three characters: "ab" matches, "abc"
 * does not.
 */
package app.kpi3;

/**
 * Valid if String size < 3
 */

public class ShortStringFilter implements PairMatcher {

    @Override
    public boolean matches(Object object, Object mapping) {
        return isShortName((String) object, (DualSimState) mapping);
    }

    public boolean isShortName(String operator, DualSimState mapping){

        return operator.length() < 3;
    }

}
