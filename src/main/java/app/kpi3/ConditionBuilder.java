/*
 * Static helpers that build SQL condition text by joining fragments with AND, OR or a comma.
 */
package app.kpi3;

import java.util.List;

/**
 * Helpers combining SQL conditions
 */
public abstract class ConditionBuilder {

    public static String combineAnd(String in, String toAdd) {
        String out = in;
        // An empty start adds no connective: combineAnd("", "a=1") gives "a=1", and then
        // combineAnd("a=1", "b=2") gives "a=1 AND b=2".
        if(in.length() > 0) {
            out += " AND ";
        }
        out += toAdd;
        return out;
    }

    public static String joinWithComma(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(s);
        }
        return sb.toString();
    }

    public static String combineOr(String in, String toAdd) {
        String out = in;
        if(in.length() > 0) {
            out += " OR ";
        }
        out += toAdd;
        return out;
    }
}
