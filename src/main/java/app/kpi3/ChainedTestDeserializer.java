package app.kpi3;

import com.v3d.equalcore.internal.configuration.server.model.SsmChainedTest;
import com.v3d.equalcore.internal.configuration.server.model.SsmChainedtestScenario;
import com.v3d.equalcore.internal.configuration.server.model.steps.TestFilter;
import com.v3d.equalcore.internal.configuration.server.model.steps.TestTrigger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * At each of chainedtest, trigger and filter, accepts either a single K6.l_2 or a K6.f_2 and turns
 * either form into a list.
 */
public class ChainedTestDeserializer implements K6.h_2<SsmChainedTest> {

    //filters PARSER
    private List<TestFilter> parseFilters(K6.g_2 context, K6.l_2 jobject){
        // A missing "filters" key yields an empty list, never null.
        List<TestFilter> filterList = new ArrayList<>();

        if (!jobject.o("filters")){
            return filterList;
        }

        //get the filter element from the json tree
        K6.i_2 filter =  jobject.n("filters").e().n("filter");

        // Only these two kinds are handled. Any other element type under "filter" results in an
        // empty list without error.
        if (filter instanceof K6.f_2) {
            final K6.f_2 filtersArray = (K6.f_2) filter;
            for (int i = 0; i < filtersArray.size(); i++) {
                TestFilter testFilter = context.a(filtersArray.m(i), TestFilter.class);
                filterList.add(testFilter);
            }
        } else if (filter instanceof K6.l_2) {
            TestFilter testFilter = context.a(filter, TestFilter.class);
            filterList.add(testFilter);
        }

        return filterList;
    }

    //triggers PARSER
    private List<TestTrigger> parseTriggers(K6.g_2 context, K6.l_2 jobject){
        List<TestTrigger> triggerList = new ArrayList<>();

        // A missing "triggers" key yields an empty list, never null.
        if (!jobject.o("triggers")){
            return triggerList;
        }

        //get the trigger element from the json tree
        K6.i_2 trigger =  jobject.n("triggers").e().n("trigger");

        // As with filters, any element kind other than these two adds nothing.
        if (trigger instanceof K6.f_2) {
            final K6.f_2 triggerArray = (K6.f_2) trigger;
            for (int i = 0; i < triggerArray.size(); i++) {
                TestTrigger testTrigger = context.a(triggerArray.m(i), TestTrigger.class);
                triggerList.add(testTrigger);
            }
        } else if (trigger instanceof K6.l_2) {
            TestTrigger testTrigger = context.a(trigger, TestTrigger.class);
            triggerList.add(testTrigger);
        }

        return triggerList;
    }

    @Override
    public SsmChainedTest a(K6.i_2 jsonElement, Type type, K6.g_2 jsonDeserializationContext) {

        //create our chained test object to return
        SsmChainedTest ssmChainedTest = new SsmChainedTest();

        //the json root element is an object
        final K6.l_2 jobject = (K6.l_2) jsonElement;

        //create our list of scenarios
        ArrayList<SsmChainedtestScenario> scenarios = new ArrayList<>();

        //enable element
        if (jobject.o("enable")){
            // Without an "enable" key, the flag keeps whatever SsmChainedTest holds by default.
            ssmChainedTest.setEnable(jobject.n("enable").a());
        }

        //chained test scenarios PARSER
        if (jobject.o("chainedtest")) {
            //our chained test scenarios element
            K6.i_2 scenario = jobject.n("chainedtest");

            // Each scenario is first deserialized by the context. Its triggers and filters are
            // then replaced by the lists parsed here.
            if (scenario instanceof K6.f_2) {
                final K6.f_2 scenarioArray = (K6.f_2) scenario;
                for (int i = 0; i < scenarioArray.size(); i++) {
                    //get the scenario
                    SsmChainedtestScenario ssmChainedtestScenario = jsonDeserializationContext.a(scenarioArray.m(i), SsmChainedtestScenario.class);
                    //get the scenario object
                    K6.l_2 chainedTestScenario = scenarioArray.m(i).e();
                    //add triggers and filters
                    ssmChainedtestScenario.setTriggers(parseTriggers(jsonDeserializationContext, chainedTestScenario));
                    ssmChainedtestScenario.setFilters(parseFilters(jsonDeserializationContext, chainedTestScenario));
                    //add scenario to list
                    scenarios.add(ssmChainedtestScenario);
                }
            } else if (scenario instanceof K6.l_2) {
                //get the scenario
                final K6.l_2 chainedTestScenario = (K6.l_2) scenario;
                SsmChainedtestScenario ssmChainedtestScenario = jsonDeserializationContext.a(chainedTestScenario, SsmChainedtestScenario.class);
                //add triggers and filters
                ssmChainedtestScenario.setTriggers(parseTriggers(jsonDeserializationContext, chainedTestScenario));
                ssmChainedtestScenario.setFilters(parseFilters(jsonDeserializationContext, chainedTestScenario));
                //add scenario to list
                scenarios.add(ssmChainedtestScenario);
            }
        }

        //set scenario list
        ssmChainedTest.setSsmChainedtestScenarios(scenarios);

        // The scenario list is always set. It is empty when "chainedtest" is absent or of another
        // kind.
        return ssmChainedTest;
    }
}
