package app.kpi3;

/**
 * A monitored application of the application usage configuration: the regular expression of its
 * package name, the activity watched and the survey shown after its use.
 */
public class CellKey {
    private final String regex;
    private final String activity;
    private final int surveyId;

    public CellKey(String regex, String activity, int surveyId) {
        this.regex = regex;
        this.activity = activity;
        this.surveyId = surveyId;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CellKey)) {
            return false;
        }
        CellKey key = (CellKey) other;
        return surveyId == key.surveyId && java.util.Objects.equals(regex, key.regex) && java.util.Objects.equals(activity, key.activity);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(regex, activity, surveyId);
    }
}
