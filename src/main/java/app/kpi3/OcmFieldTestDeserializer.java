package app.kpi3;

import com.v3d.equalcore.internal.configuration.server.model.OcmFieldTest;
import com.v3d.equalcore.internal.configuration.server.model.OcmFieldtestScenario;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Builds an OcmFieldTest whose scenario list is never null.
 */
public class OcmFieldTestDeserializer implements K6.h_2 {
    /**
     * A missing key, or a value that is neither array nor object, leaves the list empty. json must
     * be of the object type, or the cast throws.
     */
    @Override
    public OcmFieldTest a(K6.i_2 json, Type typeOfT, K6.g_2 context) {
        OcmFieldTest ocmFieldTest = new OcmFieldTest();
        K6.l_2 branchObject = (K6.l_2) json;
        ArrayList<OcmFieldtestScenario> scenarios = new ArrayList<>();
        if (branchObject.o("fieldtest")) {
            K6.i_2 sb = branchObject.n("fieldtest");
            // "fieldtest" may hold a single scenario or an array of them
            if (sb instanceof K6.f_2) {
                K6.f_2 jsonArray = (K6.f_2) sb;
                for (int i = 0; i < jsonArray.size(); i++) {
                    scenarios.add((OcmFieldtestScenario) context.a(jsonArray.m(i), OcmFieldtestScenario.class));
                }
            } else if (sb instanceof K6.l_2) {
                scenarios.add((OcmFieldtestScenario) context.a((K6.l_2) sb, OcmFieldtestScenario.class));
            }
        }
        ocmFieldTest.setOcmFieldtestScenario(scenarios);
        return ocmFieldTest;
    }
}
