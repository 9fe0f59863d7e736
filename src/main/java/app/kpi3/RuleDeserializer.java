package app.kpi3;

import com.v3d.equalcore.internal.configuration.server.model.slm.voice.Rule;
import com.v3d.equalcore.internal.configuration.server.model.slm.voice.RuleArg;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class RuleDeserializer implements K6.h_2
{
    @Override
    public Rule a(K6.i_2 json, Type typeOfT, K6.g_2 context) {

        Rule rule = new Rule();

        K6.l_2 jsonObject = (K6.l_2) json;
        // id and priority are set only when present; absent keys leave the Rule's own defaults.
        if (jsonObject.o("id")) {
            rule.setId(jsonObject.n("id").b());
        }
        if (jsonObject.o("priority")) {
            rule.setPriority(jsonObject.n("priority").b());
        }

        // "rulearg" may hold a single object or an array of objects
        ArrayList<RuleArg> ruleArgs = new ArrayList<RuleArg>();
        K6.i_2 ruleArgJsonElement = jsonObject.n("rulearg");

        // When rulearg is absent or neither shape, the list stays empty, so setRuleArg always gets
        // a list, never null.
        if (ruleArgJsonElement instanceof K6.l_2) {
            ruleArgs.add((RuleArg) context.a(ruleArgJsonElement, RuleArg.class));
        } else if (ruleArgJsonElement instanceof K6.f_2) {
            K6.f_2 jsonArray = (K6.f_2) ruleArgJsonElement;
            for (int i = 0; i < jsonArray.size(); i++) {
                // Each element is converted through the context in array order.
                ruleArgs.add((RuleArg) context.a(jsonArray.m(i), RuleArg.class));
            }
        }
        rule.setRuleArg(ruleArgs);
        return rule;
    }
}
