/*
 * Converts a TransitionTask to and from JSON. serialize writes each getter under a fixed key and
 * replaces transitions with an array built by SsmStepSerializer. deserialize reads the same keys
 * in the order the TransitionTask constructor takes them, rebuilding the steps and the URL. Keys
 * are paired with getters as written, so changing one side without the other breaks round trips.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.RoamingMode;

import app.provider2.NodeRole;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.log.Log2;

public class TaskEntitySerializer6 {

    public String serialize(TransitionTask transitionTask) {
        JSONObject taskJson = new JSONObject();
        try {
            taskJson.put("enabled", transitionTask.isEnabled());
            taskJson.put("interval", transitionTask.getPriority());
            taskJson.put("folder", transitionTask.getName());
            taskJson.put("portal_url", transitionTask.getUrl().toExternalForm());
            // This raw list is overwritten by the serialized step array below; it remains only if
            // serializing a step throws first.
            taskJson.put("transitions", transitionTask.getTransitions() );
            taskJson.put("version", transitionTask.getDelayMillis() );
            taskJson.put("scenario_id", transitionTask.getTimeoutSeconds());
            taskJson.put("log_level", transitionTask.getMaxRetries());
            taskJson.put("license_active", transitionTask.isForceUpdate());
            taskJson.put("force_http", transitionTask.isWifiOnly());
            taskJson.put("wifi_only", transitionTask.isNotifyOnly());
            taskJson.put("group_id", transitionTask.getLevel());
            // Enums are written as ordinals and read back through values(), so their declaration
            // order is part of the stored format.
            taskJson.put("cluster_status", transitionTask.getNetworkMode().ordinal());
            taskJson.put("default_configuration_version", transitionTask.getRetryCount());
            taskJson.put("roaming_mode", transitionTask.getRoamingMode().ordinal());

            JSONArray stepsJsonArray = new JSONArray();
            // A new SsmStepSerializer is created per step, and each step's JSON object is appended
            // in list order.
            for (Batch step : (List<Batch>) transitionTask.getTransitions()) {
                SsmStepSerializer stepSerializer= new SsmStepSerializer();
                JSONObject stringStepEntry = stepSerializer.serialize(step);
                stepsJsonArray.put(stringStepEntry);
            }
            taskJson.put("transitions", stepsJsonArray);
        } catch (JSONException e) {
            Log2.warning("TaskEntitySerializer", e.getMessage());
        }
        return taskJson.toString();
    }


    /**
     * Steps are read only when transitions exists and is a JSONArray; otherwise the task gets an
     * empty list. Missing keys, bad JSON or a malformed URL are logged and yield a default
     * TransitionTask rather than null. An out-of-range enum ordinal throws
     * ArrayIndexOutOfBoundsException, which reaches the caller.
     */
    public TransitionTask deserialize(String result) {
        try {
            JSONObject root = new JSONObject(result);
            List<Batch> steps = new ArrayList<>();
            if(root.has("transitions")) {
                if(root.get("transitions") instanceof JSONArray) {
                    JSONArray stepsJsonArray = (JSONArray) root.get("transitions");
                    for (int i = 0; i < stepsJsonArray.length(); i++) {
                        JSONObject stepObj = stepsJsonArray.getJSONObject(i);
                        SsmStepSerializer trigger = new SsmStepSerializer();
                        SsmStepSerializer parser = trigger;
                        steps.add(parser.deserialize(stepObj));
                    }
                }
            }

            TransitionTask transitionTask = new TransitionTask(root.getBoolean("enabled"),
                    root.getInt("interval"),
                    root.getString("folder"),
                    new URL(root.getString("portal_url")),
                    steps,
                    root.getInt("version"),
                    root.getInt("scenario_id"),
                    root.getInt("log_level"),
                    root.getBoolean("license_active"),
                    root.getBoolean("force_http"),
                    root.getBoolean("wifi_only"),
                    root.getInt("group_id"),
                    NodeRole.values()[root.getInt("cluster_status")],
                    root.getInt("default_configuration_version"),
                    RoamingMode.values()[root.getInt("roaming_mode")]);
            return transitionTask;
        } catch (JSONException e) {
            Log2.warning("TaskEntitySerializer", e.getMessage());
        } catch (MalformedURLException e) {
            Log2.warning("TaskEntitySerializer", e.getMessage());
        }
        return new TransitionTask();
    }

}
