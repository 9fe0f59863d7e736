package app.kpi3;

import com.v3d.equalcore.internal.configuration.server.model.slm.applicationusage.ApplicationParams;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationusage.MonitoredApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ApplicationParamsDeserializer implements K6.h_2 {

    @Override
    public ApplicationParams a(final K6.i_2 json, final Type typeOfT, final K6.g_2 context) {
        ApplicationParams applicationParams = new ApplicationParams();
        final K6.l_2 root = (K6.l_2)json;

        // When the key is absent, the ApplicationParams default is left in place.
        if (root.o("refreshidle"))
            applicationParams.setRefreshidle(root.n("refreshidle").b());

        if (root.o("refreshfull"))
            applicationParams.setRefreshidle(root.n("refreshidle").b());

        // The list is always set. It is empty when the key is absent or is neither an object nor
        // an array.
        final List<MonitoredApplication> list = new ArrayList<>();

        // a single application comes as an object, several as an array
        K6.i_2 json2 = root.n("monitoredapplication");

        if (json2 instanceof K6.l_2) {
            list.add((MonitoredApplication) context.a(json2, MonitoredApplication.class));
        } else if (json2 instanceof K6.f_2) {
            K6.f_2 array = (K6.f_2) json2;
            // Elements are deserialized in array order.
            for (int i = 0; i < array.size(); ++i) {
                list.add((MonitoredApplication) context.a(array.m(i), MonitoredApplication.class));
            }
        }
        applicationParams.setMonitoredApplication(list);
        return applicationParams;
    }
}
