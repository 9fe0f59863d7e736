/*
 * Gson deserializer that builds ApplicationParams from a JSON object. It copies the optional
 * refreshidle and refreshfull integers and collects monitoredapplication entries into a list. Each
 * entry goes back through the Gson context, so whatever adapter is registered for
 * MonitoredApplication does the per-entry work.
 */
package app.kpi3;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationusage.ApplicationParams;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationusage.MonitoredApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ApplicationParamsDeserializer implements JsonDeserializer {

    @Override
    public ApplicationParams deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        ApplicationParams applicationParams = new ApplicationParams();
        // The cast is unchecked, so a root that is not a JSON object throws ClassCastException.
        final JsonObject root = (JsonObject)json;

        if (root.has("refreshidle"))
            applicationParams.setRefreshidle(root.get("refreshidle").getAsInt());

        if (root.has("refreshfull"))
            applicationParams.setRefreshfull(root.get("refreshfull").getAsInt());

        // The list is always set, so an absent, JSON null or primitive monitoredapplication gives
        // an empty list rather than null.
        final List<MonitoredApplication> list = new ArrayList<>();

        // a single application comes as an object, several as an array
        JsonElement monitoredApplications = root.get("monitoredapplication");

        if (monitoredApplications instanceof JsonObject) {
            list.add((MonitoredApplication) context.deserialize(monitoredApplications, MonitoredApplication.class));
        } else if (monitoredApplications instanceof JsonArray) {
            JsonArray array = (JsonArray) monitoredApplications;
            // Order is kept; for example, an array of two objects gives a list of two entries in
            // the same order.
            for (int i = 0; i < array.size(); ++i) {
                list.add((MonitoredApplication) context.deserialize(array.get(i), MonitoredApplication.class));
            }
        }
        applicationParams.setMonitoredApplication(list);
        return applicationParams;
    }
}
