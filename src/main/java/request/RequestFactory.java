package request;

import app.config.ScoringScenarioConfig;
import app.config.ShooterScenarioConfig;
import app.kpi3.ClientConfig;
import java.net.MalformedURLException;
import java.util.HashMap;

public interface RequestFactory {

    ShooterScenarioConfig createRequest(ClientConfig arg, HashMap params) throws MalformedURLException;

    ScoringScenarioConfig createBasicRequest(ClientConfig arg, HashMap params) throws MalformedURLException;

}
