/*
 * Stores a ScoringScenarioConfig as a JSON string and rebuilds it. encode casts the StepRecord and
 * hands it to toJson. toJson wraps step_type 7 and a step object built with helper serializers for
 * triggers, filters, GPS settings and score parameters. decode reads the same keys back from the
 * step object. It skips a single bad server or parameter entry, but returns null when any required
 * key is missing or malformed.
 */
package app.kpi3;

import config.step.StepRecord;
import util.log.Log2;

import com.v3d.android.library.core.configuration.RoamingMode;

import app.config.ScoringScenarioConfig;
import pool.MetricValue;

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

public class SsmStepSerializer6 implements EntityCodec {
   @Override
   public String encode(StepRecord record) {
      // A StepRecord that is not a ScoringScenarioConfig makes this cast throw ClassCastException.
      return this.toJson((ScoringScenarioConfig)record);
   }

   public String toJson(ScoringScenarioConfig config) {
      JSONObject object = new JSONObject();
      JSONObject stepObject = new JSONObject();
      JSONArray servers = new JSONArray();
      JSONArray parameters = new JSONArray();

      try {
         Iterator parameterIterator = config.getParameters().entrySet().iterator();

         while(parameterIterator.hasNext()) {
            // Each map entry becomes an object with one parameter key, which holds the serialized
            // MetricValue of the entry's key and value.
            Map.Entry<String, String> entry = (Map.Entry)parameterIterator.next();
            JSONObject parameterObject = new JSONObject();
            MetricValue p = new MetricValue((String)entry.getKey(), (String)entry.getValue());
            parameterObject.put("parameter", (new SsmStepEntitySerializer()).serialize(p));
            parameters.put(parameterObject);
         }

         Iterator urlIterator = config.getUrlList().iterator();

         while(urlIterator.hasNext()) {
            URL url = (URL)urlIterator.next();
            servers.put(url.toExternalForm());
         }

         // step_type and step are added only after both loops finish. A JSONException in a loop
         // leaves the result as {}. One raised while filling step leaves the result without step,
         // which decode then turns into null.
         object.put("step_type", 7);
         stepObject.put("user_activity", config.isEnabled());
         stepObject.put("wifi_mode", config.isActive());
         stepObject.put("step_triggers", (new SsmStepEntitySerializer3()).serializeSteps(config.getCells()));
         stepObject.put("step_filters", (new SsmStepEntitySerializer2()).serializeSteps(config.getFilters()));
         stepObject.put("gps", new JSONObject((new StepEntityJsonSerializer()).toJson(config.getSettings())));
         // The roaming mode is stored as its enum ordinal and read back through
         // RoamingMode.values(), so reordering RoamingMode constants changes what stored values
         // mean.
         stepObject.put("roaming_mode", config.getRoamingMode().ordinal());
         // campaign_id carries getRepeatCount and mscore_module carries getBestServerId; decode
         // reads both back as ints.
         stepObject.put("campaign_id", config.getRepeatCount());
         stepObject.put("mscore_parameters", parameters);
         stepObject.put("mscore_servers", servers);
         stepObject.put("mscore_module", config.getBestServerId());
         if (config.getServiceUrl() != null) {
            stepObject.put("portal_url", config.getServiceUrl().toExternalForm());
         }

         object.put("step", stepObject);
      } catch (JSONException e) {
         Log2.error("SsmStepEntitySerializer", e.getMessage());
      }

      return object.toString();
   }

   @Override
   public ScoringScenarioConfig decode(String config) {
      try {
         JSONObject source = new JSONObject(config);
         JSONObject stepObject = source.getJSONObject("step");
         List<URL> servers = new ArrayList();
         JSONArray serversArray = stepObject.getJSONArray("mscore_servers");

         for(int i = 0; i < serversArray.length(); ++i) {
            // Each server entry has its own try, so a non-string entry or a malformed URL is
            // logged and dropped while the other servers are kept.
            try {
               String urlPath = serversArray.getString(i);
               URL url = new URL(urlPath);
               servers.add(url);
            } catch (JSONException e) {
               Log2.error("SsmStepEntitySerializer", e.getLocalizedMessage());
            } catch (MalformedURLException e) {
               Log2.error("SsmStepEntitySerializer", e.getLocalizedMessage());
            }
         }

         HashMap<String, String> parameters = new HashMap();
         JSONArray scoreParametersArray = stepObject.getJSONArray("mscore_parameters");

         for(int i = 0; i < scoreParametersArray.length(); ++i) {
            try {
               JSONObject object = scoreParametersArray.getJSONObject(i);
               MetricValue p = (new SsmStepEntitySerializer()).deserialize(object.getJSONObject("parameter"));
               if (p != null) {
                  // Parameters go into a HashMap, so a repeated key keeps the later value. An
                  // entry that deserializes to null is left out.
                  parameters.put((String)p.first, (String)p.second);
               }
            } catch (JSONException e) {
               Log2.error("SsmStepEntitySerializer", e.getLocalizedMessage());
            }
         }

         // portal_url is only written when set
         URL portalUrl = stepObject.isNull("portal_url") ? null : new URL(stepObject.getString("portal_url"));
         // isNull also returns true for a missing key, so an absent portal_url gives null. An
         // out-of-range roaming_mode index throws ArrayIndexOutOfBoundsException, which neither
         // catch handles.
         return new ScoringScenarioConfig(stepObject.getBoolean("user_activity"), stepObject.getBoolean("wifi_mode"), (new SsmStepEntitySerializer3()).deserializeSteps(stepObject.getJSONArray("step_triggers")), (new SsmStepEntitySerializer2()).parseSteps(stepObject.getJSONArray("step_filters")), (new StepEntityJsonSerializer()).fromJsonObject(stepObject.getJSONObject("gps")), servers, parameters, stepObject.getInt("mscore_module"), portalUrl, RoamingMode.values()[stepObject.getInt("roaming_mode")], stepObject.getInt("campaign_id"));
      } catch (JSONException e) {
         Log2.error("SsmStepEntitySerializer", e.getMessage());
      } catch (MalformedURLException e) {
         Log2.error("SsmStepEntitySerializer", e.getMessage());
      }

      return null;
   }
}
