package request;

import app.config.ScoringScenarioConfig;
import app.config.ShooterScenarioConfig;
import app.kpi3.ClientConfig;
import app.kpi3.ResultListener6;
import app.kpi3.StatusCallback;
import java.util.HashMap;

public interface RequestFactory {

    ShooterScenarioConfig createRequest(ClientConfig arg, HashMap params) throws MalformedURLException;

    ScoringScenarioConfig createBasicRequest(ClientConfig arg, HashMap params) throws MalformedURLException;

    // app.kpi3.ResultListener6 public void onResult(StatusCallback eqServerCallback);

}
