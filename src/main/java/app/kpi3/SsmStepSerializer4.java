/*
 * Converts a scenario step configuration to a JSON string and back. encode and serializeStep write
 * an envelope holding step_type 6 and a "step" object whose trigger, filter, GPS and parameter
 * parts come from other serializers; decode reads the same keys from that object and rebuilds a
 * ShooterScenarioConfig. The key names and the roaming-mode ordinal form the stored format, so
 * both directions must change together.
 */
package app.kpi3;

import pool.MetricValue;
import config.step.StepRecord;
import com.v3d.android.library.core.configuration.RoamingMode;

import app.config.ShooterScenarioConfig;

import util.log.Log2;


import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SsmStepSerializer4 implements EntityCodec
{
    private static final String TAG = "SsmStepEntitySerializer";
    
    /**
     * The step must be a ShooterScenarioConfig; other StepRecord types fail the cast.
     */
    @Override
    public String encode(StepRecord step)
    {
        return serializeStep((ShooterScenarioConfig) step);
    }


	public String serializeStep(ShooterScenarioConfig config)
    {
        JSONObject outStep;
        // "step" is put into this envelope last, so if a JSONException interrupts the build, the
        // returned string lacks the step object.
        JSONObject obj = new JSONObject();

        JSONArray mScoreServerList = new JSONArray();
        JSONArray mScoreParametersList = new JSONArray();

        try
        {
            outStep = new JSONObject();

            SsmStepEntitySerializer entitySerializer;

            // Put parameter list
            for (Map.Entry<String, String> entry : ((Map<String, String>) config.getParameters())
                    .entrySet())
            {

                JSONObject inputJson = new JSONObject();

                // Each parameter becomes {"parameter": <serialized MetricValue>}; decode unwraps
                // the same inner key.
                entitySerializer = new SsmStepEntitySerializer();
                MetricValue em = new MetricValue(entry.getKey(), entry.getValue());
                inputJson.put("parameter", entitySerializer.serialize(em));
                mScoreParametersList.put(inputJson);
            }

            // Put server list
            for (URL url : (List<URL>) config.getUrlList())
            {
                // Servers are stored as plain URL strings and parsed back with new URL in decode.
                mScoreServerList.put(url.toExternalForm());
            }

            obj.put("step_type", 6);
            // user_activity holds isEnabled and wifi_mode holds isActive; decode passes them back
            // as the first two constructor arguments in that order.
            outStep.put("user_activity", config.isEnabled());
            outStep.put("wifi_mode", config.isActive());

            // Create trigger list
            outStep.put("step_triggers", new SsmStepEntitySerializer3().serializeSteps(config.getCells()));

            // Create filter list
            outStep.put("step_filters", new SsmStepEntitySerializer2().serializeSteps(config.getFilters()));
            outStep.put("gps", new JSONObject(new StepEntityJsonSerializer().toJson(config.getSettings())));

            // Stored as the enum ordinal; decode indexes RoamingMode.values() with it, so
            // reordering the enum changes what stored steps mean.
            outStep.put("roaming_mode", config.getRoamingMode().ordinal());
            // The campaign_id key carries getRepeatCount and is passed back as the last
            // constructor argument.
            outStep.put("campaign_id", config.getRepeatCount());
            outStep.put("mscore_parameters", mScoreParametersList);
            outStep.put("mscore_servers", mScoreServerList);

            // Written only when a service URL exists; decode treats an absent or null key as no
            // URL.
            if (config.getServiceUrl() != null)
            {
                outStep.put("portal_url", config.getServiceUrl().toExternalForm());
            }

            obj.put("step", outStep);
        }
        catch (JSONException e)
        {

            // Errors are only logged; the caller still receives whatever envelope was built.
            Log2.warning(TAG, e.getMessage());
        }

        return obj.toString();
    }

    /**
     * Generate a step configuration by parsing the json string
     * 
     * @param input json string
     * @return The deserialized configuration, null on error
     */
    @Override
    public ShooterScenarioConfig decode(String input)
    {
        try
        {
            // step_type is not read back; only the "step" object is used.
            JSONObject inputJson = new JSONObject(input);
            JSONObject outputTmp = inputJson.getJSONObject("step");

            List<URL> mScoreServerList = new ArrayList<URL>();

            JSONArray mScoreServerParser = outputTmp.getJSONArray("mscore_servers");

            for (int k = 0; k < mScoreServerParser.length(); k++)
            {
                // Each server URL is parsed separately, so a malformed entry is logged and skipped
                // while the rest are kept.
                try
                {
                    mScoreServerList.add(
                                         new URL(mScoreServerParser.getString(k)));
                }
                catch (JSONException e)
                {
                    Log2.warning(TAG, e.getLocalizedMessage());
                }
                catch (MalformedURLException e)
                {
                    Log2.warning(TAG, e.getLocalizedMessage());
                }
            }

            // Creation of the parameter list
            MetricValue parameterEntity;
            HashMap<String, String> parameterMap = new HashMap<String, String>();
            JSONObject tmpParameter;
            JSONArray tmpParameterArray = outputTmp.getJSONArray("mscore_parameters");

            for (int k = 0; k < tmpParameterArray.length(); k++)
            {
                try
                {
                    tmpParameter = tmpParameterArray.getJSONObject(k);

                    // A parameter entry that fails to parse is logged and skipped; when two
                    // entries share a key, the later one wins in the map.
                    parameterEntity = new SsmStepEntitySerializer().deserialize(tmpParameter
                            .getJSONObject("parameter"));

                    if (parameterEntity != null)
                    {
                        parameterMap.put((String) parameterEntity.key,
                                        (String) parameterEntity.value);
                    }

                }
                catch (JSONException e)
                {
                    Log2.warning(TAG, e.getLocalizedMessage());
                }
            }

            // Missing required keys or a bad portal URL throw here and end in the null return
            // below; the eighth argument is always null.
            return new ShooterScenarioConfig(outputTmp.getBoolean("user_activity"),
                    outputTmp.getBoolean("wifi_mode"),
                    new SsmStepEntitySerializer3().deserializeSteps(outputTmp.getJSONArray("step_triggers")),
                    new SsmStepEntitySerializer2().parseSteps(outputTmp.getJSONArray("step_filters")),
                    new StepEntityJsonSerializer().fromJsonObject(outputTmp.getJSONObject("gps")),
                    mScoreServerList,
                    parameterMap,
                    null,
                    // The portal url is only written when it is set
                    outputTmp.isNull("portal_url") ? null : new URL(outputTmp.getString("portal_url")),
                    RoamingMode.values()[outputTmp.getInt("roaming_mode")],
                    outputTmp.getInt("campaign_id"));

        }
        catch (JSONException e)
        {
            Log2.warning(TAG, e.getMessage());
        }
        catch (MalformedURLException e)
        {
            Log2.warning(TAG, e.getMessage());
        }

        return null;
    }

}
