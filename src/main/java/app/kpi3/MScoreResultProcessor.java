/*
 * Produces mScore results for a shooter KPI. computeApiV2 encodes a Kpi and sends it, with
 * optional Base64 samples, through the mScore SDK, then decodes the returned Kpi; it returns null
 * on any failure. buildMScoreResult turns a received Mscore message into a ShooterKpiPart and,
 * when samples are configured, fetches and refines the final result. computeResultData serialises
 * the collected samples, uploads them only when the termination check gives code 1, and builds the
 * part from the transfer summary. Both builders refine the parsed server parameters with the
 * classifier and record code 1 on success and code 3 when refinement yields null.
 */
package app.kpi3;

import mscore.config.MScoreConfiguration;
import app.network.transfer.TransferSummary;
import server.ServerResponse;
import util.log.Log2;

import android.util.Base64;

import com.v3d.android.library.mscore.MScoreSDK;
import com.v3d.equalcore.internal.kpi.part.ShooterKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.ShooterPartPojoAdapter;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Mscore;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class MScoreResultProcessor {

    private static final String LOGTAG = "V3D-KPI-POSTPROCESSING";

    private final RcaCauseClassifier config;
    private TaskConfig2 paramStore;

    public MScoreResultProcessor(RcaCauseClassifier config,
                                 TaskConfig2 paramStore) {
        this.config = config;
        this.paramStore = paramStore;
    }

    public Kpi computeApiV2(MScoreConfiguration configParam, Kpi kpi) {
        Log2.info(LOGTAG, "computeData apiv2()");
        Kpi response = null;
        byte[] mScoreResult;
        byte[] serializedKpi = Kpi.ADAPTER.encode(kpi);
        byte[] decodedSamples = null;
        // Samples are optional; without them decodedSamples stays null and is passed as null to
        // updateResult.
        if (configParam.samples != null) {
            String samplesEncoded = configParam.samples.value;
            decodedSamples = Base64.decode(samplesEncoded, Base64.DEFAULT);
        }
        // All three of url, port and apiVersion must be set; otherwise no request is made and null
        // is returned.
        if(configParam.url != null && configParam.port != null && configParam.apiVersion != null) {
            try {
                URL url = new URL(configParam.url);
                int port = configParam.port;
                Log2.warning(LOGTAG, "computeData with serverUrl = "+url.toExternalForm()+" / port = "+port+" / api version = "+configParam.apiVersion);
                mScoreResult = MScoreSDK.INSTANCE.updateResult(url.toExternalForm(), port, serializedKpi, decodedSamples, configParam.apiVersion);
                if (mScoreResult != null) {
                    try {
                        response = Kpi.ADAPTER.decode(mScoreResult);
                        Log2.warning(LOGTAG, "Could have decode test result Kpi : " + response);
                    } catch (IOException pdcEx) {
                        Log2.warning(LOGTAG, "Failed to decode mScore test result : " + pdcEx);
                    }
                }
            } catch (MalformedURLException ex) {
                Log2.warning(LOGTAG, "Failed to build test server url : " + ex);
            } catch (Exception e) {
                Log2.warning(LOGTAG, "Exception caught during update_result() : " + e);
            }
        } else {
            Log2.warning(LOGTAG, "Missing required stored parameters, can't get test results");
        }
        // Null here means one of several things: a missing parameter, a malformed URL, an empty
        // SDK reply, a decode failure or any other exception during the call.
        return response;
    }

    /**
     * Update the mscore result
     */
    public KpiResult buildMScoreResult(long timeoutMsec,
                                     MScoreClient mscoreClient,
                                     ShooterKpiBuilder builder,
                                     ScenarioParser scenarioParser,
                                     String mscoreFinalResultUrl,
                                     MScoreConfiguration configParam,
                                     Mscore mscore,
                                     ErrorInfoFactory errorInfoFactory)
    {
        Log2.verbose(LOGTAG, "attempt to get MScore Result from url : " +mscoreFinalResultUrl);

        final  ShooterKpiPart kpiPart;
        final KpiResult.Builder kpiResultBuilder = KpiResult.builder();

        ErrorInfo errorInfo;

        // With no Mscore message, the result carries no shooter part, response or shooter result.
        if (mscore == null) {
            return kpiResultBuilder.build();
        }

        // Get the Shooter part
        kpiPart = new ShooterPartPojoAdapter().generateKpiFromProtocolBuffer(mscore.shooter);
        // The score module is set separately from the shooter part
        kpiPart.setScoreModule(ProtocolBufferWrapper.getValue(mscore.mscore_module));

        // The part is set now so that the early return below still carries it; the later branches
        // replace it with the completed part.
        kpiResultBuilder.setShooterKpiPart(kpiPart);

        // If the original request contains encoded samples, we should try to execute the first steps of an enhanced analysis
        if (configParam == null || configParam.samples == null) {
            // Without samples, no fetch or refinement happens, and the part decoded from the
            // Mscore message is returned unchanged.
            return kpiResultBuilder.build();
        }

        final String rawSamples = ProtocolBufferWrapper.getValue(configParam.samples);

        // The fetch happens before the samples are parsed, so the server is contacted even when
        // parsing then fails.
        final ServerResponse response = mscoreClient.fetch(mscoreFinalResultUrl, rawSamples, timeoutMsec);
        kpiResultBuilder.setResponse(response);

        //Try to get samples
        SampleSerializer.StatsAggregator samples = new SampleSerializer().deserialize(rawSamples);

        Log2.verbose(LOGTAG, "getResult() response = " + response.getStatus());

        final ShooterKpiPart partResult;

        if (samples.isSuccess()) {
            ArrayList sampleList = samples.getSamples();

                // Only an OK response body is parsed. Any other status gets its ErrorInfo from the
                // factory, with the stop flag passed as false.
                if(response.getStatus() == ServerResponse.Status.OK) {
                    ParameterMap parameterMap = scenarioParser.parse(response.getBody());
                    ParameterMap refined =  config.refineRcaCause(parameterMap, sampleList);
                    kpiResultBuilder.setShooterResult(refined);

                    final ShooterKpiPart kpiResultPart;
                    // A null refined map is recorded as code 3 and the part is completed without
                    // parameters. Otherwise the code is 1 and the refined map is passed in.
                    if (refined == null) {
                        errorInfo = new ErrorInfo(3, "Data computation failed (unknown content)");
                        kpiResultPart = builder.complete(kpiPart, null , errorInfo);
                    } else {
                        errorInfo = new ErrorInfo(1, null);
                        kpiResultPart = builder.complete(kpiPart, refined , errorInfo);
                    }

                    kpiResultBuilder.setShooterKpiPart(kpiResultPart);
                    return kpiResultBuilder.build();
                } else {
                    errorInfo = errorInfoFactory.create(false, response);
                    partResult = builder.complete(kpiPart, null, errorInfo);
                }

        } else {

            Log2.warning(LOGTAG, "Failed to parse samples for reason : " + samples.getError());

            // A sample parse failure is recorded as code 5 without looking at the server response.
            errorInfo = new ErrorInfo(5,"Data computation failed failed to parse sample results");

            partResult = builder.complete(kpiPart, null, errorInfo);
        }

        // Both the non-OK and the parse-failure branches reach this point, each having completed
        // the part with no parameters.
        kpiResultBuilder.setShooterKpiPart(partResult);
        return kpiResultBuilder.build();
    }


    KpiResult computeResultData(TransferSummary transferSummary,
                                ArrayList samples,
                                long startTime,
                                long maxDuration,
                                AtomicBoolean stopped,
                                MScoreClient mscoreClient,
                                TerminationEvaluator terminationEvaluator,
                                ShooterKpiBuilder builder,
                                ScenarioParser scenarioParser,
                                ShooterUrlBuilder shooterUrlBuilder,
                                ErrorInfoFactory errorInfoFactory) {

        Log2.verbose(LOGTAG, "computeData()");

        // Duration runs from startTime to this call and excludes the upload below; for example,
        // startTime 1000 and a current time of 6000 give 5000 ms.
        final long duration = System.currentTimeMillis() - startTime;
        final KpiResult.Builder resultBuilder = KpiResult.builder();

        // The serialised samples become the session id, and the update URL below becomes the
        // session tag of the result.
        String contents = new SampleSerializer().serializeAll(samples);
        resultBuilder.setSessionId(contents);

        String shooterUrl = shooterUrlBuilder.buildUpdateResultUrl();
        resultBuilder.setSessionTag(shooterUrl);

        // Only code 1 leads to sending the samples. Any other code is kept as the error, and the
        // part is built below without contacting the server.
        ErrorInfo errorInfo = terminationEvaluator.evaluate(transferSummary, stopped.get());
        if (errorInfo.getCode() == 1) {
            ServerResponse response = mscoreClient.send(shooterUrl, samples, maxDuration);
            resultBuilder.setResponse(response);

            if (response.getStatus() == ServerResponse.Status.OK) {
                ParameterMap parameterMap = scenarioParser.parse(response.getBody());
                ParameterMap refinedParameterMap = config.refineRcaCause(parameterMap, samples);
                resultBuilder.setShooterResult(refinedParameterMap);

                final ShooterKpiPart kpiPart;
                // A null refined map is recorded as code 3 and passed as null to the builder;
                // otherwise the code is 1 and the refined map is used.
                if (refinedParameterMap == null) {
                    errorInfo = new ErrorInfo(3,"Data computation failed (unknown content)");
                    kpiPart = builder.build(startTime, duration, transferSummary, errorInfo, null);
                } else {
                    errorInfo = new ErrorInfo(1, null);
                    kpiPart = builder.build(startTime, duration, transferSummary, errorInfo, refinedParameterMap);
                }

                resultBuilder.setShooterKpiPart(kpiPart);
                return resultBuilder.build();
            } else {
                // A non-OK response replaces the code 1 error. The factory is told whether the run
                // was stopped.
                errorInfo = errorInfoFactory.create(stopped.get(), response);
            }
        }

        // This point is reached when the evaluator gave a non-1 code or the server answered with a
        // non-OK status; either way the part is built without parameters.
        final ShooterKpiPart kpiPart = builder.build(startTime, duration, transferSummary, errorInfo, null);
        resultBuilder.setShooterKpiPart(kpiPart);

        return resultBuilder.build();
    }

}
