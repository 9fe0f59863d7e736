package app.kpi3;

import app.config.ScoringScenarioConfig;
import app.config.ShooterScenarioConfig;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The requests of the local test server (HttpRequestFactory builds them).
 */
public final class Requests {

    private Requests() {
    }

    /**
     * Builds the scenario configuration of a test that a client asks for.
     */
    public interface RequestFactory {

        /** The query keys that the request itself reads ("type" picks the test, "host" its server), never passed on as extra parameters. */
        Set<String> RESERVED_KEYS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("type", "host")));

        ShooterScenarioConfig createRequest(ClientConfig arg, HashMap params) throws MalformedURLException;

        ScoringScenarioConfig createBasicRequest(ClientConfig arg, HashMap params) throws MalformedURLException;
    }
}
