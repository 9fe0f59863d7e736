package app.kpi3;

import com.v3d.equalcore.internal.configuration.server.model.Steps;
import com.v3d.equalcore.internal.configuration.server.model.steps.Coveragetest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Ftptest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Mscoretest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Pause;
import com.v3d.equalcore.internal.configuration.server.model.steps.Pingtest;
import com.v3d.equalcore.internal.configuration.server.model.steps.ScoringTest;
import com.v3d.equalcore.internal.configuration.server.model.steps.ShooterUdpTest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Step;
import com.v3d.equalcore.internal.configuration.server.model.steps.Throughputtest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Videotest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Voicetest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Webtest;

import app.kpi3.K6;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class StepDeserializer implements K6.h_2 {

    /**
     * Every name here must have a case in parseStep; stepTypes maps each one to "step".
     */
    private static final String[] STEP_TYPES = new String[]{
        "coveragetest",
        "throughputtest",
        "ftptest",
        "mmstest",
        "shooterstep",
        "udpstep",
        "scoringstep",
        "pingtest",
        "smstest",
        "videotest",
        "voicetest",
        "webtest",
        "pause"
    };

    public static HashMap stepTypes() {
        HashMap map = new HashMap();

        for (String s : STEP_TYPES) {
            map.put(s, "step");
        }

        return map;
    }

    /**
     * Dispatches on the string value of the "steptype" field. "mmstest", "smstest" and unknown
     * types give null rather than failing.
     */
    private Step parseStep(K6.g_2 jsonContext, K6.l_2 jsonObject) {
        String asString = jsonObject.n("steptype").g();
        switch (asString) {
            case "coveragetest":
                return (Step) jsonContext.a(jsonObject, Coveragetest.class);
            case "throughputtest":
                return (Step) jsonContext.a(jsonObject, Throughputtest.class);
            case "ftptest":
                return (Step) jsonContext.a(jsonObject, Ftptest.class);
            case "mmstest":
                return null;
            case "shooterstep":
                return (Step) jsonContext.a(jsonObject, Mscoretest.class);
            case "udpstep":
                return (Step) jsonContext.a(jsonObject, ShooterUdpTest.class);
            case "scoringstep":
                return (Step) jsonContext.a(jsonObject, ScoringTest.class);
            case "pingtest":
                return (Step) jsonContext.a(jsonObject, Pingtest.class);
            case "smstest":
                return null;
            case "videotest":
                return (Step) jsonContext.a(jsonObject, Videotest.class);
            case "voicetest":
                return (Step) jsonContext.a(jsonObject, Voicetest.class);
            case "webtest":
                return (Step) jsonContext.a(jsonObject, Webtest.class);
            case "pause":
                return (Step) jsonContext.a(jsonObject, Pause.class);
            default:
                return null;
        }
    }

    private Step deserializeStep(K6.g_2 context, K6.l_2 element) {
        Step step = parseStep(context, element);
        return step != null ? step : null;
    }

    /**
     * The "step" member is either a single entry or an array of entries, and both produce a list.
     * Null results from parseStep are still added, so the list can hold null in those positions.
     * Any other shape fails the cast to K6.f_2.
     */
    @Override
    public Steps a(K6.i_2 jsonElement, Type type, K6.g_2 jsonContext) {
        ArrayList<Step> stepList = new ArrayList<>();
        K6.i_2 json;
        json = ((K6.l_2) jsonElement).n("step");
        if (json instanceof K6.l_2) {
            stepList.add(deserializeStep(jsonContext, (K6.l_2) json));
        } else {
            K6.f_2 jsonArray = (K6.f_2) json;

            for (int i = 0; i < jsonArray.size(); i++) {
                K6.l_2 json2Object;
                json2Object = (K6.l_2) jsonArray.m(i);
                stepList.add(deserializeStep(jsonContext, json2Object));
            }
        }

        Steps steps = new Steps();
        steps.setSteps(stepList);
        return steps;
    }

}
