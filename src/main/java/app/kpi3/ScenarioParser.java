/*
 * Splits a comma-separated scenario and hands the fields to a parser chosen by the first field,
 * "IFS" or "ILS". Null, empty or unknown input, or input with fewer than two fields, yields null.
 */
package app.kpi3;

import android.text.TextUtils;

/**
 * Scenario parser class: dispatches the call to the sub parser.
 */
public class ScenarioParser {

    private final IfsParser ifsParser;
    private final ServerConfigParser ilsParser;

    public ScenarioParser() {
        ifsParser = new IfsParser();
        ilsParser = new ServerConfigParser();
    }

    public ParameterMap parse(String scenario) {

        if (TextUtils.isEmpty(scenario)) {
            return null;
        }

        scenario = scenario.trim();

        // Limit -1 keeps trailing empty fields, so "ILS,a," gives three fields; the tag stays in
        // element 0 of the array passed on.
        String[] splitted = scenario.split(",", -1);

        if (splitted.length >= 2) {
            switch (splitted[0]) {
                case "IFS":
                    return ifsParser.parseConfig(splitted);
                case "ILS":
                    return ilsParser.parseConfig(splitted);
            }
        }

        return null;
    }

}
