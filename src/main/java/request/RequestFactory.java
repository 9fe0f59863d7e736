package request;

import app.config.ScoringScenarioConfig;
import app.config.ShooterScenarioConfig;
import app.kpi3.ClientConfig;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public interface RequestFactory {

    /** The query keys that the request itself reads ("type" picks the test, "host" its server), never passed on as extra parameters. */
    Set<String> RESERVED_KEYS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("type", "host")));

    ShooterScenarioConfig createRequest(ClientConfig arg, HashMap params) throws MalformedURLException;

    ScoringScenarioConfig createBasicRequest(ClientConfig arg, HashMap params) throws MalformedURLException;

}
