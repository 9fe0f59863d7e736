/*
 * Gson deserializer that turns a chained-test JSON object into an SsmChainedTest. deserialize
 * reads the optional enable flag, then accepts chainedtest as either one scenario object or an
 * array of them. The context first deserializes each scenario, and then its triggers and filters
 * are replaced by lists that parseTriggers and parseFilters build from the nested triggers.trigger
 * and filters.filter nodes. Those nodes may also be a single object or an array, and both shapes
 * end up as lists. The returned object always carries a scenario list, which is empty when
 * chainedtest is absent.
 */
package app.kpi3;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.equalcore.internal.configuration.server.model.SsmChainedTest;
import com.v3d.equalcore.internal.configuration.server.model.SsmChainedtestScenario;
import com.v3d.equalcore.internal.configuration.server.model.steps.TestFilter;
import com.v3d.equalcore.internal.configuration.server.model.steps.TestTrigger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ChainedTestDeserializer implements JsonDeserializer<SsmChainedTest> {

    //filters PARSER
    private List<TestFilter> parseFilters(JsonDeserializationContext context, JsonObject jobject){
        // Returns an empty, non-null list when the scenario has no filters member, so callers
        // never receive null here.
        List<TestFilter> filterList = new ArrayList<>();

        if (!jobject.has("filters")){
            return filterList;
        }

        //get the filter element from the json tree
        JsonElement filter =  jobject.get("filters").getAsJsonObject().get("filter");

        // A filter array gives one TestFilter per element, in order, and a single object gives a
        // one-element list. A missing filter child or any other JSON value leaves the list empty.
        // The filters member itself must be an object, or getAsJsonObject throws.
        if (filter instanceof JsonArray) {
            final JsonArray filtersArray = (JsonArray) filter;
            for (int i = 0; i < filtersArray.size(); i++) {
                TestFilter testFilter = context.deserialize(filtersArray.get(i), TestFilter.class);
                filterList.add(testFilter);
            }
        } else if (filter instanceof JsonObject) {
            TestFilter testFilter = context.deserialize(filter, TestFilter.class);
            filterList.add(testFilter);
        }

        return filterList;
    }

    //triggers PARSER
    private List<TestTrigger> parseTriggers(JsonDeserializationContext context, JsonObject jobject){
        List<TestTrigger> triggerList = new ArrayList<>();

        if (!jobject.has("triggers")){
            return triggerList;
        }

        //get the trigger element from the json tree
        JsonElement trigger =  jobject.get("triggers").getAsJsonObject().get("trigger");

        // Handles shapes the same way as parseFilters (array, single object or nothing), this time
        // for the trigger child of triggers.
        if (trigger instanceof JsonArray) {
            final JsonArray triggerArray = (JsonArray) trigger;
            for (int i = 0; i < triggerArray.size(); i++) {
                TestTrigger testTrigger = context.deserialize(triggerArray.get(i), TestTrigger.class);
                triggerList.add(testTrigger);
            }
        } else if (trigger instanceof JsonObject) {
            TestTrigger testTrigger = context.deserialize(trigger, TestTrigger.class);
            triggerList.add(testTrigger);
        }

        return triggerList;
    }

    /**
     * The root element must be a JSON object; anything else fails the cast with a
     * ClassCastException.
     */
    @Override
    public SsmChainedTest deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {

        //create our chained test object to return
        SsmChainedTest ssmChainedTest = new SsmChainedTest();

        //the json root element is an object
        final JsonObject jobject = (JsonObject) jsonElement;

        //create our list of scenarios
        ArrayList<SsmChainedtestScenario> scenarios = new ArrayList<>();

        //enable element
        if (jobject.has("enable")){
            // enable is set only when present, so an absent flag leaves SsmChainedTest's own
            // default in place.
            ssmChainedTest.setEnable(jobject.get("enable").getAsBoolean());
        }

        //chained test scenarios PARSER
        if (jobject.has("chainedtest")) {
            //our chained test scenarios element
            JsonElement scenario = jobject.get("chainedtest");

            // Each array element must be a JSON object, because getAsJsonObject is called on it to
            // read the nested triggers and filters.
            if (scenario instanceof JsonArray) {
                final JsonArray scenarioArray = (JsonArray) scenario;
                for (int i = 0; i < scenarioArray.size(); i++) {
                    //get the scenario
                    SsmChainedtestScenario ssmChainedtestScenario = jsonDeserializationContext.deserialize(scenarioArray.get(i), SsmChainedtestScenario.class);
                    //get the scenario object
                    JsonObject chainedTestScenario = scenarioArray.get(i).getAsJsonObject();
                    //add triggers and filters
                    ssmChainedtestScenario.setTriggers(parseTriggers(jsonDeserializationContext, chainedTestScenario));
                    // The parsed lists overwrite any triggers or filters the context may have set
                    // during the generic scenario deserialization.
                    ssmChainedtestScenario.setFilters(parseFilters(jsonDeserializationContext, chainedTestScenario));
                    //add scenario to list
                    scenarios.add(ssmChainedtestScenario);
                }
            } else if (scenario instanceof JsonObject) {
                //get the scenario
                final JsonObject chainedTestScenario = (JsonObject) scenario;
                SsmChainedtestScenario ssmChainedtestScenario = jsonDeserializationContext.deserialize(chainedTestScenario, SsmChainedtestScenario.class);
                //add triggers and filters
                ssmChainedtestScenario.setTriggers(parseTriggers(jsonDeserializationContext, chainedTestScenario));
                ssmChainedtestScenario.setFilters(parseFilters(jsonDeserializationContext, chainedTestScenario));
                //add scenario to list
                scenarios.add(ssmChainedtestScenario);
            }
        }

        //set scenario list
        ssmChainedTest.setSsmChainedtestScenarios(scenarios);

        return ssmChainedTest;
    }
}
