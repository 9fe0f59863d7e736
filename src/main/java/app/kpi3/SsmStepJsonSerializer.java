/*
 * Encodes a UdpShooterConfig as a JSON string and decodes it back, passing nested parts
 * (parameters, triggers, filters, GPS settings) to other serializers. The JSON has a top-level
 * step_type of 14 and a step object that holds the fields. decode reads only the step object.
 * Errors are logged, not thrown: encode returns whatever JSON was built so far, and decode returns
 * null when a required field is missing or malformed.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.RoamingMode;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.UdpShooterConfig;
import util.log.Log2;
import config.step.StepRecord;
import pool.MetricValue;

public class SsmStepJsonSerializer implements EntityCodec {

    @Override
    public String encode(StepRecord entity) {
        // Only UdpShooterConfig entities are supported; any other StepRecord makes this cast throw
        // ClassCastException.
        return serializeStep((UdpShooterConfig) entity);
    }

    public String serializeStep(UdpShooterConfig config) {
        JSONObject main = new JSONObject();
        JSONObject stepObj = new JSONObject();
        JSONArray servers = new JSONArray();
        JSONArray params = new JSONArray();
        try {
            // Each map entry becomes an object that wraps the serialized key/value pair under
            // "parameter". Keys and values are cast to String.
            Iterator iterator = config.getParams().entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                JSONObject tmp = new JSONObject();
                tmp.put("parameter", new SsmStepEntitySerializer().serialize(new MetricValue((String) entry.getKey(), (String) entry.getValue())));
                params.put(tmp);
            }

            iterator = config.getUrls().iterator();

            while (iterator.hasNext()) {
                URL ur = (URL) iterator.next();
                // URLs are stored in external form so that decode can rebuild them with new URL.
                servers.put(ur.toExternalForm());
            }

            main.put("step_type", 14);
            stepObj.put("user_activity", config.isEnabled());
            stepObj.put("wifi_mode", config.isActive());
            stepObj.put("step_triggers", new SsmStepEntitySerializer3().serializeSteps(config.getCells()));
            stepObj.put("step_filters", new SsmStepEntitySerializer2().serializeSteps(config.getFilters()));
            stepObj.put("gps", new JSONObject(new StepEntityJsonSerializer().toJson(config.getSettings())));
            // The roaming mode is stored as its ordinal and read back through
            // RoamingMode.values(), so reordering that enum changes the meaning of stored values.
            stepObj.put("roaming_mode", config.getRoamingMode().ordinal());
            stepObj.put("campaign_id", config.getLevel());
            stepObj.put("mscore_parameters", params);
            stepObj.put("mscore_servers", servers);
            // portal_url is written only when it is set, and decode turns its absence back into
            // null.
            if (config.getServerUrl() != null) {
                stepObj.put("portal_url", config.getServerUrl().toExternalForm());
            }

            main.put("step", stepObj);
        } catch (JSONException e) {
            Log2.warning("SsmStepEntitySerializer", e.getMessage());
        }

        return main.toString();
    }

    @Override
    public UdpShooterConfig decode(String jsonString) {
        try {
            JSONObject stepObj = (new JSONObject(jsonString)).getJSONObject("step");
            List urls = new ArrayList();
            JSONArray serversJson = stepObj.getJSONArray("mscore_servers");

            int i;
            String urlString;
            for (i = 0; i < serversJson.length(); i++) {
                try {
                    urlString = serversJson.getString(i);
                    urls.add(new URL(urlString));
                } catch (JSONException | MalformedURLException ex) {
                    Log2.warning("SsmStepEntitySerializer", ex.getLocalizedMessage());
                }
            }

            HashMap<String, String> paramMap = new HashMap<>();
            JSONArray paramsJson = stepObj.getJSONArray("mscore_parameters");

            for (i = 0; i < paramsJson.length(); i++) {
                try {
                    JSONObject paramObj = paramsJson.getJSONObject(i);
                    MetricValue mv = new SsmStepEntitySerializer().deserialize(paramObj.getJSONObject("parameter"));
                    // A null pair is dropped, and a repeated key keeps its last value.
                    if (mv != null) {
                        paramMap.put((String) mv.key, (String) mv.value);
                    }
                } catch (JSONException ex) {
                    Log2.warning("SsmStepEntitySerializer", ex.getLocalizedMessage());
                }
            }

            // Missing required keys such as user_activity or step_triggers throw JSONException,
            // and decode then returns null. An out-of-range roaming_mode ordinal throws
            // ArrayIndexOutOfBoundsException, which is not caught here.
            return new UdpShooterConfig(stepObj.getBoolean("user_activity"), stepObj.getBoolean("wifi_mode"), new SsmStepEntitySerializer3().deserializeSteps(stepObj.getJSONArray("step_triggers")), new SsmStepEntitySerializer2()
                .parseSteps(stepObj.getJSONArray("step_filters")), new StepEntityJsonSerializer().fromJsonObject(stepObj.getJSONObject("gps")), urls, paramMap, null, stepObj.has("portal_url") ? new URL(stepObj.getString("portal_url")) : null, RoamingMode.values()[stepObj.getInt("roaming_mode")],
                stepObj.getInt("campaign_id"));
        } catch (JSONException | MalformedURLException e) {
            Log2.warning("SsmStepEntitySerializer", e.getMessage());
            return null;
        }
    }
}
