package app.kpi3;

import com.v3d.equalcore.internal.configuration.server.model.slm.voice.Rule;
import com.v3d.equalcore.internal.configuration.server.model.slm.voice.Rules;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Deserializes "rule" into a Rules object whose list is always set, and empty when "rule" is
 * missing or is neither an object nor an array.
 */
public class RulesDeserializer implements K6.h_2 {
    @Override
    public Rules a(K6.i_2 jsonElement, Type type, K6.g_2 context) {
        Rules voiceRules = new Rules();
        K6.l_2 obj = (K6.l_2) jsonElement;
        ArrayList<Rule> rules = new ArrayList<>();
        K6.i_2 rule = obj.n("rule");
        // "rule" holds either a single object or an array of them
        if (rule instanceof K6.l_2) {
            rules.add((Rule) context.a(rule, Rule.class));
        } else if (rule instanceof K6.f_2) {
            K6.f_2 ruleRoot = (K6.f_2) rule;
            for (int i = 0; i < ruleRoot.size(); i++) {
                rules.add((Rule) context.a(ruleRoot.m(i), Rule.class));
            }
        }
        voiceRules.setRule(rules);
        return voiceRules;
    }
}
