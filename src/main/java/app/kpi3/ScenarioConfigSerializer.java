/*
 * Converts a TaskConfig2 to and from a JSON string. serialize writes the label, scenario servers,
 * parameters and test id, and adds the portal URL and protocol type only when they are present.
 * deserialize reads the same keys back into a new TaskConfig2. Each parameter pair goes through
 * SsmStepEntitySerializer as a MetricValue. JSON and URL errors are logged, not thrown.
 */
package app.kpi3;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.provider2.ProtocolType;
import pool.MetricValue;
import util.log.Log2;

public class ScenarioConfigSerializer {
    public String serialize(TaskConfig2 config) {
        JSONObject testConfigJson = new JSONObject();
        final JSONArray jsonDomains = new JSONArray();
        JSONArray jsonProperties = new JSONArray();
        try {
            Map<String, String> params = config.getParams();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                JSONObject param =  new JSONObject();
                // Each map entry becomes an object whose "parameter" key holds the serialized
                // MetricValue, which is the shape deserialize unwraps with
                // getJSONObject("parameter").
                param.put("parameter", new SsmStepEntitySerializer().serialize(new MetricValue(entry.getKey(), entry.getValue())));
                jsonProperties.put(param);
            }
            // getSteps must hold an ArrayList of URL, and each URL is written in its external
            // string form.
            for (URL scenarioUrl : (ArrayList<URL>) config.getSteps()) {
                jsonDomains.put(scenarioUrl.toExternalForm());
            }
            testConfigJson.put("test_url", config.getLabel());
            testConfigJson.put("scenario_server", jsonDomains);
            testConfigJson.put("parameters", jsonProperties);
            testConfigJson.put("module", config.getTestId());
            // Written only when set; deserialize reads a missing portal_url as a null URL.
            if (config.getUrl()!=null) {
                testConfigJson.put("portal_url", config.getUrl().toExternalForm());
            }
            if (config.getTestType()!=null) {
                testConfigJson.put("service", config.getTestType().getValue());
            }
        } catch (JSONException js) {
            Log2.warning("MScoreStepConfigSerializer", js.getMessage());
        }
        return testConfigJson.toString();
    }

    /**
     * Returns null if the text is not JSON, or scenario_server or parameters is missing, or
     * portal_url is malformed.
     */
    public TaskConfig2 deserialize(String data) {

        // Stays null when an exception escapes the per-entry handlers below, which gives the
        // documented null result.
        TaskConfig2 config = null;
        try {
            JSONObject jsonConfig = new JSONObject(data);
            ArrayList<URL> domains = new ArrayList<>();
            JSONArray rootDomains = jsonConfig.getJSONArray("scenario_server");
            for(int i = 0; i< rootDomains.length(); i++){
                try {
                    URL scenarioUrl = new URL(rootDomains.getString(i));
                    domains.add(scenarioUrl);

                } catch (JSONException je) {
                    Log2.warning("SsmStepEntitySerializer", je.getLocalizedMessage());
                } catch (MalformedURLException e) {
                    Log2.warning("SsmStepEntitySerializer", e.getLocalizedMessage());
                }
            }
            HashMap<String, String> params = new HashMap<>();
            JSONArray rootProperties = jsonConfig.getJSONArray("parameters");
            for(int i = 0; i< rootProperties.length(); i++) {
                try {
                    JSONObject props = rootProperties.getJSONObject(i);
                    // Entries whose parameter object is missing or fails to deserialize are
                    // skipped, and a repeated key keeps the last value put.
                    MetricValue stepEntity = new SsmStepEntitySerializer().deserialize(props.getJSONObject("parameter"));
                    if (stepEntity != null)
                        params.put((String) stepEntity.key, (String) stepEntity.value);
                } catch (JSONException je) {
                    Log2.warning("SsmStepEntitySerializer", je.getLocalizedMessage());
                }
            }

            boolean hasService = jsonConfig.has("service");
            // getInt throws when service is present but not an integer, which makes the whole
            // result null.
            int service = hasService ? jsonConfig.getInt("service") : 0;
            // An unknown or missing service code gives a null type rather than an error.
            ProtocolType type = hasService && ProtocolType.isValidValue(service)?ProtocolType.fromValue(service):null;
            // A missing test_url becomes an empty string and a missing module becomes 0; isNull is
            // true for both an absent portal_url and a JSON-null one.
            config = new TaskConfig2(jsonConfig.optString("test_url"),
                    jsonConfig.isNull("portal_url") ? null : new URL(jsonConfig.getString("portal_url")),domains, jsonConfig.optInt("module", 0),type, params);
        } catch (JSONException e) {
            Log2.warning("MScoreStepConfigSerializer", e.getMessage());
        } catch (MalformedURLException e) {
            Log2.warning("MScoreStepConfigSerializer", e.getMessage());
        }
        return config;
    }
}
