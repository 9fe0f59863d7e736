package app.kpi3;

import app.config.CoverageScenarioConfig;
import config.step.StepRecord;
import app.config.WebConfig;
import app.config.VideoStreamingConfig;
import app.config.UdpShooterConfig;
import app.config.HttpScenarioConfig;
import app.config.FtpScenarioConfig;
import app.config.ScoringScenarioConfig;
import app.config.ShooterScenarioConfig;
import app.config.BareScenarioConfig;
import app.config.PingScenarioConfig;
import org.json.JSONException;
import org.json.JSONObject;

import util.log.Log2;

/**
 * Maps step types to serializers in both directions. parseStep's numbers and toStepEntity's
 * classes must stay paired: type 2 and HttpScenarioConfig both use SsmStepSerializer5.
 */
public class SsmStepEntityFactory {

    /**
     * This method transform a CoverageScenarioConfig to its correspond marshaller.
     *
     * @param JsonString the json String to parse.
     * @return the marshaller correspond to the step details object.
     */
    public EntityCodec parseStep(String JsonString){
        // Stays null for malformed JSON, a missing step_type, or a type with no case (4, 5, 9, 11,
        // above 14).
        EntityCodec entity = null;
        try {
            JSONObject json = new JSONObject(JsonString);

            //we use the step_type to give us the id of the type of step we are modelling.
            int type = json.getInt("step_type");

            switch (type) {
                case 1:
                    entity = new SsmStepSerializer7();
                    break;
                case 2:
                    entity = new SsmStepSerializer5();
                    break;
                case 3:
                    entity = new SsmStepEntitySerializer4();
                    break;
                case 6:
                    entity = new SsmStepSerializer4();
                    break;
                case 7:
                    entity = new SsmStepSerializer6();
                    break;
                case 8:
                    entity = new StepEntitySerializer4();
                    break;
                case 10:
                    entity = new StepEntitySerializer3();
                    break;
                case 12:
                    entity = new WebStepSerializer();
                    break;
                case 13:
                    entity = new StepEntitySerializer();
                    break;
                case 14:
                    entity = new SsmStepJsonSerializer();
                    break;
                default:
                    break;
            }


        } catch (JSONException e) {
            // Parse errors are only logged; callers get null, not an exception.
            Log2.warning("SsmStepEntitySerializer", e.getMessage());
        }

        return entity;
    }

    /**
     * This method transform a {@link StepRecord} to its correspond marshaller.
     *
     * @param stepConfig the step details object to transform
     * @return the marshaller correspond to the step details object.
     */
    public EntityCodec toStepEntity(StepRecord stepConfig){
        // Null input or an unlisted class returns null.
        EntityCodec entity = null;

        // The first matching instanceof wins, so a subclass must be tested before its parent
        // class.
        if(stepConfig instanceof HttpScenarioConfig){
            entity = new SsmStepSerializer5();
        } else if(stepConfig instanceof ScoringScenarioConfig){
            entity = new SsmStepSerializer6();
        } else if(stepConfig instanceof CoverageScenarioConfig){
            entity = new SsmStepSerializer7();
        } else if(stepConfig instanceof BareScenarioConfig){
            entity = new StepEntitySerializer();
        } else if(stepConfig instanceof VideoStreamingConfig){
            entity = new StepEntitySerializer3();
        } else if(stepConfig instanceof FtpScenarioConfig){
            entity = new SsmStepEntitySerializer4();
        } else if(stepConfig instanceof WebConfig){
            entity = new WebStepSerializer();
        } else if(stepConfig instanceof ShooterScenarioConfig){
            entity = new SsmStepSerializer4();
        } else if(stepConfig instanceof PingScenarioConfig){
            entity = new StepEntitySerializer4();
        } else if(stepConfig instanceof UdpShooterConfig){
            entity = new SsmStepJsonSerializer();
        }
        return entity;
    }
}
