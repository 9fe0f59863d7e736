package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.equalcore.internal.configuration.server.model.Configuration;
import com.v3d.equalcore.internal.configuration.server.model.OcmChainedtestScenario;
import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;
import com.v3d.equalcore.internal.configuration.server.model.survey.Answer;
import com.v3d.equalcore.internal.configuration.server.model.survey.Question;
import com.v3d.equalcore.internal.configuration.server.model.survey.Survey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The campaign configuration that the backend sends (XML), kept in the SDK's configuration file,
 * loads into the configuration model: the data collection's roaming mode and the surveys, a
 * survey's single question or answer included.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigParserTest {

    private static final String CONFIGURATION = "<response valid=\"true\"><configuration>"
            + "<datacollect roamingmode=\"2\"/>"
            + "<surveys><survey id=\"7\" label=\"Votre appel\" firstquestionid=\"1\">"
            + "<question id=\"1\" label=\"Qualité de l'appel ?\">"
            + "<answer id=\"1\" label=\"Bonne\" nextquestionid=\"0\" exitmessage=\"Merci\"/>"
            + "<answer id=\"2\" label=\"Mauvaise\" nextquestionid=\"2\"/></question>"
            + "<question id=\"2\" label=\"Pourquoi ?\"><answer id=\"3\" label=\"Autre\" freetext=\"true\" freesize=\"140\"/></question>"
            + "</survey></surveys>"
            + "</configuration></response>";

    @Test
    public void theBackendsConfigurationLoadsIntoTheModel() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Files.write(ConfigLoader.configFile(context).toPath(), CONFIGURATION.getBytes(StandardCharsets.UTF_8));

        ServerConfiguration configuration = new FileConfigLoader(context).call();

        assertEquals(RoamingMode.WIFI_ONLY, configuration.getConfiguration().getDataCollect().getRoamingMode());
        Survey survey = configuration.getConfiguration().getSurveys().getSurvey().get(0);
        assertEquals(7, survey.getId());
        assertEquals("Votre appel", survey.getLabel());
        assertEquals(1, survey.getFirstquestionid());
        assertEquals(2, survey.getQuestion().size());
        assertEquals(2, survey.getQuestion().get(0).getAnswer().size());
        assertEquals(2, survey.getQuestion().get(0).getAnswer().get(1).getNextquestionid());
        Question single = survey.getQuestion().get(1);
        assertEquals(1, single.getAnswer().size());
        assertTrue(single.getAnswer().get(0).isFreetext());
        assertEquals(140, single.getAnswer().get(0).getFreeSize());
    }

    @Test
    public void aLoneSurveyTestBecomesAListAndANonObjectSectionIsDropped() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Files.write(ConfigLoader.configFile(context).toPath(), ("<response valid=\"true\"><configuration>"
                + "<license>expired</license>"
                + "<coverage><slm enable=\"true\"><surveytest id=\"3\" status=\"1\"/></slm></coverage>"
                + "</configuration></response>").getBytes(StandardCharsets.UTF_8));

        ServerConfiguration configuration = new FileConfigLoader(context).call();

        assertFalse(configuration.getConfiguration().getLicense().isLicenseActive());
        assertEquals(1, configuration.getConfiguration().getCoverage().getSlm().getSurveyTest().size());
        assertEquals(Integer.valueOf(3), configuration.getConfiguration().getCoverage().getSlm().getSurveyTest().get(0).getId());
    }

    /** What the kernel's mappers read of an element that the configuration leaves out. */
    @Test
    public void anAbsentElementGivesTheValueThatItsReadersTake() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Files.write(ConfigLoader.configFile(context).toPath(), ("<response valid=\"true\"><configuration>"
                + "<surveys><survey id=\"7\" label=\"Votre appel\" firstquestionid=\"1\">"
                + "<question id=\"1\" label=\"Qualité ?\"><answer id=\"1\" label=\"Bonne\"/></question></survey></surveys>"
                + "<chainedtests><ocm><chainedtest label=\"Ping\"><steps><pingtest url=\"http://127.0.0.1/\" timeout=\"5\"/></steps></chainedtest></ocm></chainedtests>"
                + "</configuration></response>").getBytes(StandardCharsets.UTF_8));

        ServerConfiguration configuration = new FileConfigLoader(context).call();

        assertFalse(configuration.hasOneServiceEnabled());
        assertFalse(configuration.getConfiguration().getLicense().isLicenseActive());
        Configuration model = configuration.getConfiguration();
        Answer answer = model.getSurveys().getSurvey().get(0).getQuestion().get(0).getAnswer().get(0);
        assertFalse(answer.isFreetext());
        assertEquals(0, answer.getNextquestionid());
        assertEquals(0, answer.getFreeSize());
        assertFalse(model.getBatteryProtection().isEnable());
        assertEquals(0, model.getBatteryProtection().getThreshold());
        assertFalse(model.getBatteryProtection().isRestartoncharge());
        assertFalse(model.getScheduling().isEnabled());
        assertTrue(model.getScheduling().getPeriod().isEmpty());
        assertTrue(model.getChainedTests().getSsm().getSsmChainedtestScenarios().isEmpty());
        OcmChainedtestScenario scenario = model.getChainedTests().getOcm().getOcmChainedtestScenario().get(0);
        assertEquals(0, scenario.getSpoolmode());
        assertEquals(0, scenario.getIteration());
        assertEquals(0, scenario.getDuration());
        assertEquals(0, scenario.getSurveymode());
    }
}
