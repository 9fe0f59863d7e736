package app.kpi3;

import com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsParameters;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsRegex;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * <p>Custom deserializer for {@link ApplicationStatisticsParameters}</p>
 */
public class ApplicationStatisticsDeserializer implements K6.h_2 {

    /**
     * Each scalar is set only when its key passes the check. Keys that fail it keep the values of
     * a new ApplicationStatisticsParameters.
     */
    @Override
    public ApplicationStatisticsParameters a(K6.i_2 json, Type typeOfT, K6.g_2 context) {
        ApplicationStatisticsParameters parameters = new ApplicationStatisticsParameters();
        K6.l_2 wrapper = (K6.l_2) json;

        if (wrapper.o("interval")) {
            parameters.setInterval(wrapper.n("interval").b());
        }
        if (wrapper.o("technology_detail")) {
            parameters.setTechnologyDetail(wrapper.n("technology_detail").b());
        }
        if (wrapper.o("monitoring_conditions")) {
            parameters.setMonitoringConditions(wrapper.n("monitoring_conditions").b());
        }

        ArrayList<ApplicationStatisticsRegex> regexList = new ArrayList<>();

        // The regex entry may be a single object or an array of objects
        K6.i_2 regexEl = wrapper.n("application_statistics_regex");
        if (regexEl instanceof K6.l_2) {
            regexList.add((ApplicationStatisticsRegex) context.a(regexEl, ApplicationStatisticsRegex.class));
        } else if (regexEl instanceof K6.f_2) {
            K6.f_2 regexArray = (K6.f_2) regexEl;

            for(int i = 0; i < regexArray.size(); i++) {
                regexList.add((ApplicationStatisticsRegex) context.a(regexArray.m(i), ApplicationStatisticsRegex.class));
            }
        }

        // Always set. The list is empty when the regex entry is neither of the two handled shapes.
        parameters.setApplicationStatisticsRegex(regexList);

        return parameters;
    }
}
