package app.kpi3;

import app.config.ScoringScenarioConfig;
import app.config.ShooterScenarioConfig;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Builds scenario configurations out of a {@link ClientConfig} and a HashMap containing the following key/value pairs
 * <host,URL>. The other entries of the HashMap that are not part of the reserved keys are passed into the configuration as extra
 * parameters.
 */
public final class HttpRequestFactory implements Requests.RequestFactory {

    /**
     * Creates a {@link ScenarioConfigs.ShooterScenarioConfig} out of a {@link ClientConfig} object. The parameters needed by the
     * {@link ScenarioConfigs.ShooterScenarioConfig} are required in this implementation as a HashMap object containing the
     * following key/value pairs <host,URL> and/or <additionalParameter,value>.
     * 
     * @param arg
     *            contains the basic configuration for building the new config from
     * @param params
     *            contains the parameters needed to complete the creation of the {@link ScenarioConfigs.ShooterScenarioConfig}
     * @return a fully instantiated {@link ScenarioConfigs.ShooterScenarioConfig}
     * @throws MalformedURLException
     *             this is thrown if no host is given or the URL obtained from it is wrongly formatted
     */
    @Override
    public ShooterScenarioConfig createRequest(ClientConfig arg, HashMap params) throws MalformedURLException {

        // "host" is required. A missing or null value is reported as MalformedURLException, and a
        // non-String value throws ClassCastException.
        String url = (String) params.get("host");
        if (url == null) {
            throw new MalformedURLException("No url found from parameters");
        }

        List args = new ArrayList<>();

        if (!url.toLowerCase(Locale.ENGLISH).startsWith("http://") && !url.toLowerCase(Locale.ENGLISH).startsWith("https://")) {
            args.add(new URL("http://" + url));
        } else {
            args.add(new URL(url));
        }

        // Remove the reserved keys from the extra parameters
        HashMap m = new HashMap<>(params);
        // Works on a copy so the caller's map keeps its entries. Removing through keySet drops the
        // whole entries.
        m.keySet().removeAll(Requests.RequestFactory.RESERVED_KEYS);

        // The URL list always holds exactly one entry. The remaining arguments come straight from
        // the ClientConfig.
        return new ShooterScenarioConfig(false,
                false,
                new ArrayList<>(),
                new ArrayList<>(),
                arg.getRoamingMode(),
                args, // urls
                m, // extra parameters
                null,
                arg.getRepeatCount(),
                arg.getCiRssi24Threshold(),
                arg.getTimeout()
        );
    }

    /**
     * Creates a {@link ScenarioConfigs.ScoringScenarioConfig} out of a {@link ClientConfig} object. The parameters needed by the
     * {@link ScenarioConfigs.ScoringScenarioConfig} are required in this implementation as a HashMap object containing the
     * following key/value pairs <host,URL> and/or <additionalParameter,value>.
     * 
     * @param arg
     *            contains the basic configuration for building the new config from
     * @param params
     *            contains the parameters needed to complete the creation of the {@link ScenarioConfigs.ScoringScenarioConfig}
     * @return a fully instantiated {@link ScenarioConfigs.ScoringScenarioConfig}
     * @throws MalformedURLException
     *             this is thrown if no host is given or the URL obtained from it is wrongly formatted
     */
    @Override
    public ScoringScenarioConfig createBasicRequest(ClientConfig arg, HashMap params) throws MalformedURLException {

        // Same rules as createRequest. Keep the two methods in step.
        String url = (String) params.get("host");
        if (url == null) {
            throw new MalformedURLException("No url found from parameters");
        }

        List args = new ArrayList<>();

        if (!url.toLowerCase(Locale.ENGLISH).startsWith("http://") && !url.toLowerCase(Locale.ENGLISH).startsWith("https://")) {
            args.add(new URL("http://" + url));
        } else {
            args.add(new URL(url));
        }

        // Remove the reserved keys from the extra parameters
        HashMap m = new HashMap<>(params);
        // The caller's map is left unchanged; only the copy loses the reserved keys.
        m.keySet().removeAll(Requests.RequestFactory.RESERVED_KEYS);

        return new ScoringScenarioConfig(false,
                false,
                new ArrayList<>(),
                new ArrayList<>(),
                arg.getRoamingMode(),
                args, // urls
                m, // extra parameters
                null,
                arg.getRepeatCount(),
                arg.getCiRssi24Threshold(),
                arg.getTimeout()
        );
    }
}
