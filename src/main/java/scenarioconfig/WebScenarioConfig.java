package scenarioconfig;

import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickStepDetail;

/**
 * The configuration of a step that the client runs itself (a web page, a video) for the SDK.
 */
public interface WebScenarioConfig extends EQOnClickStepDetail {
}
