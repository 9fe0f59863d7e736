/*
 * Converts a ConfigurationUpdateTask to and from a JSON object. serialize writes each getter under
 * a fixed key, stores enums as ordinals and turns transitions into an array through
 * SsmStepSerializer; deserialize reads the same keys back into the constructor. The two key sets
 * must stay in step. On a JSON or URL error, deserialize logs it and returns a no-argument
 * ConfigurationUpdateTask, while serialize logs it and returns whatever was written before the
 * failure.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.RoamingMode;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.provider2.NodeRole;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import util.log.Log2;

public class TaskEntitySerializer4 {

    public String serialize(ConfigurationUpdateTask timerTask) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("enabled", timerTask.isEnabled());
            jsonObject.put("interval", timerTask.getPriority());
            jsonObject.put("folder", timerTask.getName());
            jsonObject.put("portal_url", timerTask.getUrl().toExternalForm());
            // This entry is replaced when the transitions array is put under the same key after
            // the loop.
            jsonObject.put("transitions", timerTask.getTransitions());
            jsonObject.put("version", timerTask.getDelayMillis());
            jsonObject.put("scenario_id", timerTask.getTimeoutSeconds());
            jsonObject.put("log_level", timerTask.getMaxRetries());
            jsonObject.put("license_active", timerTask.isForceUpdate());
            jsonObject.put("force_http", timerTask.isWifiOnly());
            jsonObject.put("wifi_only", timerTask.isNotifyOnly());
            jsonObject.put("group_id", timerTask.getLevel());
            // Stored as an ordinal, so reordering NodeRole's constants changes the meaning of
            // stored configurations; the same holds for roaming_mode.
            jsonObject.put("cluster_status", timerTask.getNetworkMode().ordinal());
            jsonObject.put("default_configuration_version", timerTask.getRetryCount());
            jsonObject.put("roaming_mode", timerTask.getRoamingMode().ordinal());

            JSONArray transitions = new JSONArray();
            for (Batch batch : (List<Batch>) timerTask.getTransitions()) {
                transitions.put(new SsmStepSerializer().serialize(batch));
            }
            jsonObject.put("transitions", transitions);
        } catch (JSONException e) {
            Log2.warning("TaskEntitySerializer", e.getMessage());
        }
        return jsonObject.toString();
    }

    public ConfigurationUpdateTask deserialize(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);

            List<Batch> transitions = new ArrayList<>();
            // A missing transitions key, or one that is not an array, yields an empty list.
            if (jsonObject.has("transitions")) {
                Object object = jsonObject.get("transitions");
                if (object instanceof JSONArray) {
                    JSONArray transitionEntries = (JSONArray) object;
                    for (int x = 0; x < transitionEntries.length(); x++) {
                        // A non-object element throws JSONException, which discards the whole task
                        // in favour of the default.
                        JSONObject jsonTransition = transitionEntries.getJSONObject(x);
                        transitions.add(new SsmStepSerializer().deserialize(jsonTransition));
                    }
                }
            }
            // getInt and getBoolean throw JSONException on a missing key, and new URL throws
            // MalformedURLException on a bad address; both lead to the default return. An
            // out-of-range enum ordinal throws ArrayIndexOutOfBoundsException, which these
            // handlers do not catch, so it propagates.
            return new ConfigurationUpdateTask(
                    jsonObject.getBoolean("enabled"),
                    jsonObject.getInt("interval"),
                    jsonObject.getString("folder"),
                    new URL(jsonObject.getString("portal_url")),
                    transitions, jsonObject.getInt("version"),
                    jsonObject.getInt("scenario_id"),
                    jsonObject.getInt("log_level"),
                    jsonObject.getBoolean("license_active"),
                    jsonObject.getBoolean("force_http"),
                    jsonObject.getBoolean("wifi_only"),
                    jsonObject.getInt("group_id"),
                    NodeRole.values()[jsonObject.getInt("cluster_status")],
                    jsonObject.getInt("default_configuration_version"),
                    RoamingMode.values()[jsonObject.getInt("roaming_mode")]);
        } catch (JSONException e) {
            Log2.warning("TaskEntitySerializer", e.getMessage());

        } catch (MalformedURLException e) {
            Log2.warning("TaskEntitySerializer", e.getMessage());
        }
        // Reached only after one of the caught exceptions.
        return new ConfigurationUpdateTask();
    }
}
