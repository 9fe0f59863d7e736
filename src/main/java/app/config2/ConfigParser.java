/*
 * Parses a configuration stream in three stages. JsonStreamReader reads it into a JSONObject,
 * guided by a type map merged from StepDeserializer and CustomInformationParser. Two passes then
 * edit the "response.configuration" tree in place: a single surveytest object under a section's
 * slm becomes a one-element array, and named sections whose value is not an object are dropped.
 * Finally, Gson with custom adapters maps the whole "response" object to ServerConfiguration. Both
 * passes need response.configuration to exist; otherwise getJSONObject throws JSONException.
 */
package app.config2;

import com.google.gson.GsonBuilder;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.equalcore.internal.configuration.server.model.Informations;
import com.v3d.equalcore.internal.configuration.server.model.OcmChainedTest;
import com.v3d.equalcore.internal.configuration.server.model.OcmFieldTest;
import com.v3d.equalcore.internal.configuration.server.model.Scheduling;
import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;
import com.v3d.equalcore.internal.configuration.server.model.SsmChainedTest;
import com.v3d.equalcore.internal.configuration.server.model.Steps;
import com.v3d.equalcore.internal.configuration.server.model.Transition;
import com.v3d.equalcore.internal.configuration.server.model.Transitions;
import com.v3d.equalcore.internal.configuration.server.model.slm.Slm;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsParameters;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsServices;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationusage.ApplicationParams;
import com.v3d.equalcore.internal.configuration.server.model.slm.voice.Rule;
import com.v3d.equalcore.internal.configuration.server.model.slm.voice.Rules;
import com.v3d.equalcore.internal.configuration.server.model.steps.Ftptest;
import com.v3d.equalcore.internal.configuration.server.model.steps.MscoreServers;
import com.v3d.equalcore.internal.configuration.server.model.steps.Throughputtest;
import com.v3d.equalcore.internal.configuration.server.model.survey.Survey;
import com.v3d.equalcore.internal.configuration.server.model.survey.Surveys;
import com.v3d.equalcore.internal.configuration.server.model.tbm.TimeBasedMonitoring;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.kpi3.ChainedTestDeserializer;
import app.kpi3.CustomInformationParser;
import app.kpi3.ApplicationStatisticsDeserializer;
import app.kpi3.ApplicationStatisticsDeserializer2;
import app.kpi3.ApplicationParamsDeserializer;
import app.kpi3.EnumTypeAdapter;
import app.kpi3.FtpTestDeserializer;
import app.kpi3.JsonStreamReader;
import app.kpi3.MscoreServersDeserializer;
import app.kpi3.OcmChainedTestDeserializer;
import app.kpi3.OcmFieldTestDeserializer;
import app.kpi3.RoamingModeDeserializer;
import app.kpi3.RuleDeserializer;
import app.kpi3.RulesDeserializer;
import app.kpi3.SchedulingDeserializer;
import app.kpi3.SlmDeserializer;
import app.kpi3.StepDeserializer;
import app.kpi3.SurveyDeserializer;
import app.kpi3.SurveysDeserializer;
import app.kpi3.TimeBasedMonitoringAdapter;
import app.kpi3.TransitionDeserializer;
import app.kpi3.TransitionsDeserializer;
import app.kpi3.ThroughputTestDeserializer;
import app.provider2.NodeRole;

/**
 * Holds no state; each parse call builds its own type map and Gson instance, so one instance can
 * serve repeated calls.
 */
class ConfigParser {

    // wraps a single "surveytest" object of each slm section into an array
    private JSONObject normalizeSurveyTests(JSONObject root) throws JSONException {
        // Throws JSONException when response or configuration is missing or is not an object.
        JSONObject configuration = root.getJSONObject("response").getJSONObject("configuration");

        Iterator<String> keys = configuration.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Only object-valued sections are inspected. Sections without slm, or whose slm lacks
            // surveytest, are left unchanged.
            if (configuration.get(key) instanceof JSONObject) {
                if (configuration.getJSONObject(key).has("slm")) {
                    if (configuration.getJSONObject(key).getJSONObject("slm").has("surveytest")) {
                        JSONObject slm = configuration.getJSONObject(key).getJSONObject("slm");
                        Object surveytest = slm.get("surveytest");
                        // Example: {"voice":{"slm":{"surveytest":{"a":1}}}} becomes
                        // {"voice":{"slm":{"surveytest":[{"a":1}]}}}. A surveytest that is already
                        // an array fails the instanceof test and is kept as is. Only the nested
                        // slm object is modified, never the configuration keys being iterated.
                        if (surveytest != null && surveytest instanceof JSONObject) {
                            JSONArray array = new JSONArray();
                            array.put(surveytest);
                            slm.put("surveytest", array);
                        }
                    }
                }
            }
        }
        return root;
    }

    private JSONObject removeNonObjectSections(JSONObject root) throws JSONException {
        JSONObject configuration = root.getJSONObject("response").getJSONObject("configuration");

        // Only these section names are checked; a section not in this list is kept even when its
        // value is not an object.
        ArrayList<String> sectionNames = new ArrayList<String>() {
            {
                add("license");
                add("comlink");
                add("spooler");
                add("boot");
                add("spoolerlimit");
                add("gps");
                add("batteryprotection");
                add("smsenrichment");
                add("scheduling");
                add("transitions");
                add("datacollect");
                add("voice");
                add("throughput");
                add("data");
                add("ftp");
                add("web");
                add("sms");
                add("mms");
                add("isho");
                add("coverage");
                add("netstat");
                add("application");
                add("video");
                add("timebasedmonitoring");
                add("ticket");
                add("application_statistics");
                add("scenarios");
                add("chainedtests");
                add("mscore");
                add("surveys");
                add("information");
            }
        };

        // The loop runs over this fixed list rather than over configuration's keys, so removing
        // entries never disturbs a live key iterator. Example: "gps": "" is removed, while "gps":
        // {} is kept.
        for (String sectionName : sectionNames) {
            if (configuration.has(sectionName) && !(configuration.get(sectionName) instanceof JSONObject)) {
                configuration.remove(sectionName);

            }

        }


        return root;
    }


    /**
     * JSONException from reading or normalizing propagates, and Gson failures are unchecked.
     * ConfigLoader.parseStream catches both and rethrows them as SurveyException code 6000.
     */
    public ServerConfiguration parse(InputStream inputStream) throws JSONException {
        // When both sources share a key, the later putAll wins, so CustomInformationParser's entry
        // replaces StepDeserializer's.
        HashMap knownTypes = new HashMap<>();
        knownTypes.putAll(StepDeserializer.stepTypes());
        knownTypes.putAll(CustomInformationParser.buildTypeMap());
        JSONObject json = JsonStreamReader.readWithMap(inputStream, knownTypes);
        // Both passes return the same root object they modify, so the two calls nest without
        // copying.
        JSONObject root = removeNonObjectSections(normalizeSurveyTests(json));

        // Each adapter is bound to its exact class. Types without one, including
        // ServerConfiguration itself, are mapped by Gson's default reflection.
        GsonBuilder gsonBuilder = new GsonBuilder();

        gsonBuilder.registerTypeAdapter(Surveys.class, new SurveysDeserializer());
        gsonBuilder.registerTypeAdapter(Survey.class, new SurveyDeserializer());
        gsonBuilder.registerTypeAdapter(Rule.class, new RuleDeserializer());
        gsonBuilder.registerTypeAdapter(Rules.class, new RulesDeserializer());
        gsonBuilder.registerTypeAdapter(ApplicationParams.class, new ApplicationParamsDeserializer());
        gsonBuilder.registerTypeAdapter(Scheduling.class, new SchedulingDeserializer());
        gsonBuilder.registerTypeAdapter(TimeBasedMonitoring.class, new TimeBasedMonitoringAdapter());
        gsonBuilder.registerTypeAdapter(Transitions.class, new TransitionsDeserializer());
        gsonBuilder.registerTypeAdapter(Transition.class, new TransitionDeserializer());
        gsonBuilder.registerTypeAdapter(OcmChainedTest.class, new OcmChainedTestDeserializer());
        gsonBuilder.registerTypeAdapter(SsmChainedTest.class, new ChainedTestDeserializer());
        gsonBuilder.registerTypeAdapter(OcmFieldTest.class, new OcmFieldTestDeserializer());
        gsonBuilder.registerTypeAdapter(ApplicationStatisticsParameters.class, new ApplicationStatisticsDeserializer());
        gsonBuilder.registerTypeAdapter(Steps.class, new StepDeserializer());
        gsonBuilder.registerTypeAdapter(Slm.class, new SlmDeserializer());
        gsonBuilder.registerTypeAdapter(ApplicationStatisticsServices.class, new ApplicationStatisticsDeserializer2());
        gsonBuilder.registerTypeAdapter(Throughputtest.class, new ThroughputTestDeserializer());
        gsonBuilder.registerTypeAdapter(Ftptest.class, new FtpTestDeserializer());
        gsonBuilder.registerTypeAdapter(MscoreServers.class, new MscoreServersDeserializer());
        gsonBuilder.registerTypeAdapter(NodeRole.class, new EnumTypeAdapter());
        gsonBuilder.registerTypeAdapter(RoamingMode.class, new RoamingModeDeserializer());
        gsonBuilder.registerTypeAdapter(Informations.class, new CustomInformationParser());

        // The cleaned response element is serialized back to text and mapped as a whole into
        // ServerConfiguration.
        return (ServerConfiguration) gsonBuilder.create().fromJson(root.getJSONObject("response").toString(), ServerConfiguration.class);
    }
}
