package app.kpi3;

import com.v3d.equalcore.internal.configuration.server.model.Transition;
import com.v3d.equalcore.internal.configuration.server.model.Transitions;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class TransitionsDeserializer implements K6.h_2 {

    @Override
    public Transitions a(K6.i_2 json, Type typeOfT, K6.g_2 context) {

        // A missing "transition" entry, a root of another kind or an entry of another shape all
        // give an empty Transitions, never null.
        ArrayList<Transition> transitions = new ArrayList<Transition>();

        if ((json instanceof K6.l_2)) {

            K6.l_2 jsonRoot = (K6.l_2) json;

            if (jsonRoot.o("transition")) {
                K6.i_2 jsonElement = jsonRoot.n("transition");

                // The entry may hold several transitions read by index, or a single one. Both
                // cases end in the same list, in source order.
                if ((jsonElement instanceof K6.f_2)) {

                    K6.f_2 jsonArray = (K6.f_2) jsonElement;
                    for (int i = 0; i < jsonArray.size(); i++) {
                        Transition transition = (Transition) context.a(jsonArray.m(i), Transition.class);
                        transitions.add(transition);
                    }
                }
                else if ((jsonElement instanceof K6.l_2)) {

                    K6.l_2 jsonObject = (K6.l_2) jsonElement;
                    Transition transitionOne = (Transition) context.a(jsonObject, Transition.class);
                    transitions.add(transitionOne);
                }
            }
        }
        return new Transitions(transitions);
    }
}
