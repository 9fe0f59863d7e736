package app.kpi3;

import com.v3d.equalcore.internal.configuration.server.model.Period;
import com.v3d.equalcore.internal.configuration.server.model.Scheduling;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SchedulingDeserializer implements K6.h_2 {
    @Override
    public Scheduling a(K6.i_2 json, Type typeOfT, K6.g_2 context) {
        Scheduling scheduling = new Scheduling();
        // json must be a K6.l_2, or the cast throws ClassCastException.
        K6.l_2 asJsonObject = (K6.l_2) json;
        // A missing "enabled" leaves the Scheduling default untouched.
        if (asJsonObject.o("enabled")) {
            scheduling.setEnabled(asJsonObject.n("enabled").a());
        }
        // setPeriod always gets a non-null list. It stays empty when "period" is absent or is of
        // neither handled type.
        ArrayList arrayList = new ArrayList();
        if (asJsonObject.o("period")) {
            K6.i_2 jsonElement = asJsonObject.n("period");
            // "period" may hold a single object or an array of objects
            if (jsonElement instanceof K6.l_2) {
                arrayList.add((Period) context.a(jsonElement, Period.class));
            } else if (jsonElement instanceof K6.f_2) {
                K6.f_2 asJsonArray = (K6.f_2) jsonElement;
                for (int i = 0; i < asJsonArray.size(); i++) {
                    arrayList.add((Period) context.a(asJsonArray.m(i), Period.class));
                }
            }
        }
        scheduling.setPeriod(arrayList);
        return scheduling;
    }
}
