package answer;

/**
 * An answered question of a survey, as the survey KPI lists it.
 */
public interface AuthToken {
}
