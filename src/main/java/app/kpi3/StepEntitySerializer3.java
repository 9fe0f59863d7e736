/*
 * Encodes a video streaming step configuration to JSON text and decodes it back. The text is an
 * object with step_type 10 and a step object that holds the fields. Triggers, filters and GPS are
 * handled by their own serializers, and enums are written as ordinals. On a JSONException both
 * directions log and carry on: encode returns whatever was built so far, and decode returns null.
 */
package app.kpi3;

import config.step.StepRecord;
import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.android.library.core.configuration.RoamingMode;

import app.config.Provider;
import app.config.VideoStreamingConfig;
import config.step.ScanConfig;
import config.step.StepTriggerConfig;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import util.log.Log2;

import java.util.List;

public class StepEntitySerializer3 implements EntityCodec {

    @Override
    public String encode(StepRecord stepEntity) {
        // The cast throws ClassCastException for any StepRecord that is not a
        // VideoStreamingConfig.
        VideoStreamingConfig videoStreamingConfig = (VideoStreamingConfig) stepEntity;
        return toJson(videoStreamingConfig);
    }

    /**
     * Convert video streaming object to JSONObject string
     *
     * @return string JSON
     */
    public String toJson(VideoStreamingConfig stepEntity) {
        JSONObject rootJSON = new JSONObject();
        JSONObject stepJSON = new JSONObject();
        try {
            rootJSON.put("step_type", 10);

            // Keys and getters are paired by position, not by name: user_activity takes isEnabled,
            // wifi_mode takes isActive, timeout takes getBitrate and latency takes
            // isLatencyTestEnabled. decode passes the values to the constructor in the same order,
            // so both methods must change together.
            stepJSON.put("user_activity", stepEntity.isEnabled());
            stepJSON.put("wifi_mode", stepEntity.isActive());
            stepJSON.put("step_triggers", (new SsmStepEntitySerializer3()).serializeSteps(stepEntity.getCells()));
            stepJSON.put("step_filters", (new SsmStepEntitySerializer2()).serializeSteps(stepEntity.getFilters()));
            // The GPS serializer returns a string, which is parsed again so that it nests as an
            // object rather than as a quoted string.
            stepJSON.put("gps", new JSONObject((new StepEntityJsonSerializer()).toJson(stepEntity.getSettings())));
            // Enums are stored by ordinal, so reordering the Provider or RoamingMode constants
            // changes the meaning of data already saved.
            stepJSON.put("provider", stepEntity.getProfile().ordinal());
            stepJSON.put("video_id", stepEntity.getVideoUrl());
            stepJSON.put("timeout", stepEntity.getBitrate());
            stepJSON.put("latency", stepEntity.isLatencyTestEnabled());
            stepJSON.put("roaming_mode", stepEntity.getRoamingMode().ordinal());

            // The step object is attached last. A failure on any field leaves it out, and the
            // output holds only the step type, for example {"step_type":10}.
            rootJSON.put("step", stepJSON);
        } catch (JSONException e) {
            Log2.warning(TAG, e.getMessage());
        }
        return rootJSON.toString();
    }

    /**
     * Decode video Streaming JSON to object
     * @param content JSONObject string
     * @return video streaming object
     */
    @Override
    public VideoStreamingConfig decode(String content) {
        VideoStreamingConfig configEntity = null;
        try {

            // Every key is required. A missing key or a value of the wrong type throws
            // JSONException, which makes the method return null.
            JSONObject rootJSON = new JSONObject(content);
            JSONObject stepJSON = rootJSON.getJSONObject("step");

            boolean userActivity = stepJSON.getBoolean("user_activity");
            boolean wifiMode = stepJSON.getBoolean("wifi_mode");
            JSONArray step_triggers = stepJSON.getJSONArray("step_triggers");
            JSONArray step_filters = stepJSON.getJSONArray("step_filters");
            JSONObject jsonGps = stepJSON.getJSONObject("gps");
            GpsConfiguration settings = new StepEntityJsonSerializer().fromJsonObject(jsonGps);

            List<StepTriggerConfig> cells = (new SsmStepEntitySerializer3()).deserializeSteps(step_triggers);
            List<Long> filters = new SsmStepEntitySerializer2().parseSteps(step_filters);

            // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException, which is
            // not caught here.
            Provider provider = Provider.values()[stepJSON.getInt("provider")];
            String videoId = stepJSON.getString("video_id");

            int timeout = stepJSON.getInt("timeout");
            boolean latency = stepJSON.getBoolean("latency");
            RoamingMode roamingMode = RoamingMode.values()[stepJSON.getInt("roaming_mode")];


            configEntity = new VideoStreamingConfig(userActivity, wifiMode, cells, filters, settings, provider, videoId, timeout, latency,roamingMode);

        } catch (JSONException e) {
            Log2.warning(TAG, e.getMessage());
        }

        return configEntity;
    }

    private final static String TAG = "SsmStepEntitySerializer";
}
