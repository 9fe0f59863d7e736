package app.kpi3;

import com.v3d.equalcore.internal.configuration.server.model.steps.Throughputtest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Throughputtesturl;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Builds a Throughputtest, accepting either one URL object or an array of them.
 */
public class ThroughputTestDeserializer implements K6.h_2 {

    @Override
    public Throughputtest a(K6.i_2 jsonElement, Type type, K6.g_2 context) {

        Throughputtest throughputtestResult = new Throughputtest();
        ArrayList<Throughputtesturl> throughputList = new ArrayList<>();

        K6.l_2 jsonObject = (K6.l_2) jsonElement;

        K6.i_2 throughputJsonElement = jsonObject.n("throughputtesturl");
        boolean useractivity = false;
        // Stays false when the key is absent.
        if(jsonObject.o("useractivity"))
            useractivity = jsonObject.n("useractivity").a();

        // A single URL comes as an object, several as an array
        if(throughputJsonElement instanceof K6.l_2) {
            Throughputtesturl tpTestUrl = (Throughputtesturl) context.a(throughputJsonElement, Throughputtesturl.class);
            throughputList.add(tpTestUrl);

        } else {
            // Any element that is not an object is cast to an array, so it has to be one.
            K6.f_2 jsonArray = (K6.f_2) throughputJsonElement;

            // An empty array yields an empty URL list.
            for(int i = 0; i < jsonArray.size(); i++) {
                Throughputtesturl tpTestUrl = (Throughputtesturl) context.a(jsonArray.m(i), Throughputtesturl.class);
                throughputList.add(tpTestUrl);
            }
        }

        throughputtestResult.setThroughputtesturl(throughputList);
        throughputtestResult.setUseractivity(useractivity);

        return  throughputtestResult;
    }
}
