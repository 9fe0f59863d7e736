package app.kpi3;

import rule.RuleParseException;

/**
 * Reads the type of a voice rule of the configuration: its id, when VoiceCoverageEvaluator knows
 * that type.
 */
public class RuleTypeMapper {
    private static final int[] KNOWN_TYPES = {1, 2, 3, 4, 6, 8, 9, 10, 13};

    public int resolveType(Integer ruleId) throws RuleParseException {
        if (ruleId != null) {
            for (int type : KNOWN_TYPES) {
                if (type == ruleId) {
                    return type;
                }
            }
        }
        throw new RuleParseException("Unknown voice rule " + ruleId);
    }
}
