package app.kpi3;

import app.result.MappedResult;
import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;
import com.v3d.equalcore.external.EQServiceMode;
import app.step.StepType;
import android.content.Context;
import android.os.Looper;
import android.os.Message;

import app.config.ShooterScenarioConfig;
import app.dispatch.AlarmScheduler;
import app.scan.TaskController;
import app.scan.WifiScanner;
import mscore.config.MScoreConfiguration;
import mscore.config.PostProcessingTracker;
import scenario.AbstractScenario;
import scenario.KpiTerminationChecker;
import util.log.Log2;

import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.ShooterKpi;
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.equalcore.internal.kpi.part.ShooterKpiPart;
import com.v3d.equalcore.internal.kpi.part.WifiAccessPointsKpiPart;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessingFileUtils;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessingTrackerFile;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessorEngine;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.ShooterKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.rawdata.MScoreRawData;
import com.v3d.equalcore.internal.kpi.rawdata.ShooterRawData;

import fr.v3d.model.proto.BoolValue;
import fr.v3d.model.proto.StringValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the single DATA step of the Shooter test. It picks a best server, builds the operation URL
 * and starts a ShooterTestRunner. Results and raw data are posted through the handler so they
 * reach the scenario on its looper.
 */
public final class ShooterScenario extends AbstractScenario implements Scenario {

    /*
     * Scenario Handler
     * ***********************************************************************************************
     * ***********************************************************************************************
     */
    private static class ScenarioHandler extends WeakHandler {

        /**
         * Constructeur.
         *
         * @param runnable le scénario qui traite les messages.
         * @param pLooper le looper.
         */
        ScenarioHandler(ShooterScenario runnable, Looper pLooper) {
            super(runnable, pLooper);
        }

        /**
         * The handler is only ever built with a ShooterScenario, so the cast in the dispatch
         * cannot fail for messages it created.
         */
        @Override
        protected void onMessage(Object pRunnable, Message pMsg) {
            //Appel de la méthode qui traite la reception d'un message
            dispatchMessage((ShooterScenario) pRunnable, pMsg);
        }

        /**
         * arg1 carries the repeat count, arg2 the step percentage and obj the raw data.
         */
        void enqueueRawData(int repeatCount, int stepPercentage, MScoreRawData mScoreRawData) {
            sendMessage(obtainMessage(MSG_RAW_DATA, repeatCount, stepPercentage, mScoreRawData));
        }

        void enqueueResult(EQKpiInterface eqKpiInterface, boolean keepForPostProcessing) {
            // Message only holds ints, so the keep flag travels as 1 or 0 in arg1. arg2 is unused
            // (-1), and obj may be null when the runner ends without a KPI to publish.
            sendMessage(obtainMessage(MSG_RESULT, keepForPostProcessing ? 1 : 0, -1, eqKpiInterface));
        }

        /**
         * Surcharge de la méthode qui va traiter la reception d'un message
         *
         * @param pShooterScenario l'objet sur lequel on appel cette méthode
         *
         * @param pMessage le message qui a été reçu
         */
        protected void dispatchMessage(ShooterScenario pShooterScenario, Message pMessage) {

            // Unknown message codes are dropped silently.
            switch (pMessage.what) {
                case MSG_RESULT:
                    // The publication timestamp is taken when the message is handled on the
                    // looper, not when it was enqueued.
                    pShooterScenario.reportKpiAt(
                            (EQKpiInterface) pMessage.obj,
                            pMessage.arg1 == 1,
                            System.currentTimeMillis());
                    break;

                case MSG_RAW_DATA:
                    pShooterScenario.onRawData(pMessage.arg1, pMessage.arg2, (MScoreRawData) pMessage.obj);
                    break;

                default:
                    break;
            }
        }
    }
    /**
     * Constante du message des données brutes.
     */
    private static final int MSG_RAW_DATA = 1;

    /**
     * Constante du message d'un résultat.
     */
    private static final int MSG_RESULT = 2;

    /*
     * Variables - Owner
     * ***********************************************************************************************
     * ***********************************************************************************************
     */
    private final BestServerSelector dataSource;
    private final ConnectionTypeMapper gpsInfoStore;
    private final ShooterKpiPartFactory partFactory;
    private final AlarmScheduler networkProvider;
    private final WifiScanner wifiScanner;
    private final KpiPostProcessorEngine postProcessor;
    private final CpeThresholds gatewayProvider;
    /**
     * Captured at construction. Service access time is measured against it, and it is also handed
     * to the runner.
     */
    private final long createdTime = System.currentTimeMillis();
    private final ScenarioHandler handler;
    /**
     * Set by runStep. updateKpiPart creates it when a failure is reported before any step ran.
     */
    private ShooterKpi shooterKpi;
    private TaskConfig2 kpiContext;
    private long startTime;
    /**
     * Stays null until beginStep gets a non-empty URL; checkLocation reports false while it is
     * null.
     */
    private ShooterTestRunner kpiRunner;

    public ShooterScenario(
            Context pContext,
            ShooterScenarioConfig pConfig,
            AlarmScheduler pNetwork,
            KpiTerminationChecker terminationChecker,
            ManagerRegistry pCoverage,
            KpiProviderHost2 kpiManager,
            List kpiParts,
            Looper pLooper,
            BestServerSelector pDataSource,
            ConnectionTypeMapper pGpsInfo,
            ShooterKpiPartFactory partFactory,
            WifiScanner pWifiScanner,
            KpiPostProcessorEngine pPostProcessor,
            CpeThresholds pGateway) {
        super(pContext, pConfig, terminationChecker, pCoverage, kpiManager, pNetwork, kpiParts, pLooper);

        // Uses the same looper as the parent, so results and raw data are handled on that thread.
        handler = new ScenarioHandler(this, pLooper);
        dataSource = pDataSource;
        gpsInfoStore = pGpsInfo;
        this.partFactory = partFactory;
        networkProvider = pNetwork;
        wifiScanner = pWifiScanner;
        postProcessor = pPostProcessor;
        gatewayProvider = pGateway;
    }

    /**
     * Méthode appelée lorsqu'il y a un timeout
     *
     * @param pSsm {@link ManagementMode}
     * @param pTimeStamp Timestamp de l'exécution de ce scénario
     * @param pKeepForPostProcessing Si True, on persiste l'objet, sinon on l'ignore
     * @param pError erreur
     * @return Une instance de {@link EQKpiBase}
     */
    @Override
    public EQKpiBase createTimeoutKpi(
            EQServiceMode pSsm,
            long pTimeStamp,
            int pKeepForPostProcessing,
            String pError) {

        Log2.verbose("DEMO-EQ-HTTP-SSM", "Failed step : " + pError);

        // End id 2 marks a timeout. reportKpiAt may still turn it into 5 after diagnosis.
        return updateKpiPart(
                pSsm,
                pTimeStamp,
                pKeepForPostProcessing,
                pError,
                2);
    }

    /**
     * Méthode appelée lorsqu'un scénario est annulé
     *
     * @param pSsm {@link ManagementMode}
     * @param pTimeStamp Timestamp du scénario courant
     * @param pKeepForPostProcessing Si TRUE, on conserve le scénario
     * @param pError erreur
     * @return Une instance de {@link EQKpiBase}
     */
    @Override
    public EQKpiBase createFailedKpi(EQServiceMode pSsm, long pTimeStamp, int pKeepForPostProcessing, String pError) {

        Log2.verbose("DEMO-EQ-HTTP-SSM", "Cancel step : " + pError);

        //Mise à jour de la PART
        return updateKpiPart(
                pSsm,
                pTimeStamp,
                pKeepForPostProcessing,
                pError,
                5);
    }

    /**
     * Retourne les étapes du scénario
     *
     * @return une liste de {@link StepType}
     */
    @Override
    protected ArrayList getSteps() {
        // Only one DATA step, so the parent never chains further steps.
        ArrayList<StepType> lList = new ArrayList<>();
        lList.add(StepType.DATA);

        return lList;
    }

    /**
     * @return le temps de timeout imposé par le scénario
     */
    @Override
    public int getTimeout() {
        // scanConfig must be a ShooterScenarioConfig; any other config type throws
        // ClassCastException here and in every similar cast below.
        return ((ShooterScenarioConfig) scanConfig).getTimeout();
    }

    /**
     * Exécution d'un scénario spécifique.
     *
     * @param pSsm mode SSM
     * @param pTimeStamp timestamp du scénario
     * @param pKeepForPostProcessing si true, on garde ce résultat en mode FTP
     */
    @SuppressWarnings("unchecked")
    @Override
    public void runStep(final EQServiceMode pSsm, final long pTimeStamp, final int pKeepForPostProcessing){

        Log2.info("DEMO-EQ-HTTP-SSM", "Start SHOOTER step (" + scanConfig + ")");

        // Signals the step as ready before the KPI exists, so nothing in it can read shooterKpi.
        onStepReady();

        //----------------------------------
        // KPI
        //----------------------------------
        //Initialisation des KPI
        shooterKpi = new ShooterKpi(pSsm);

        //Enregistrement des capteurs
        scanRunner.register(shooterKpi);

        //Initialisation du temps de début du scenario
        startTime = System.currentTimeMillis();

        //Initialisation des indicateurs au démarrage
        KpiManager.getInstance().fillFullStart(shooterKpi, startTime, pTimeStamp, pKeepForPostProcessing, eventBus);

        //Get beacon infos
        eventBus.fillKpi(shooterKpi.getBeaconKpiPart());

        //Select gateway
        if (((ShooterScenarioConfig) scanConfig).isCpeScan()) {
            // Gateway selection runs only when CPE scanning is configured, before the server
            // search.
            RetryGatewaySelector lWrapper = new RetryGatewaySelector(((ShooterScenarioConfig) scanConfig), 3);
            lWrapper.selectGateway(eventBus);
        }

        //Recherche des meilleurs serveurs
        NetworkSample networkSample = NetworkSample.builder()
                .setNetworkType(shooterKpi.getTechnologyStart().getTechnologyBearer())
                .setCellId(shooterKpi.getRadioInfoStart().getProtoCid())
                .setLabel(shooterKpi.getWifiInfoStart().getBssid())
                .setIdentifier(settings.getAgentInfoManager().getDqaId())
                .setRank(((ShooterScenarioConfig) scanConfig).getRepeatCount())
                .build();

        // First progress report at 50 percent, carrying only the start bearer's norm.
        dispatchRawData(0, 50, new ShooterRawData(
                0L,
                0L,
                0L,
                0L,
                0L,
                shooterKpi.getTechnologyStart().getTechnologyBearer().getNorm(),
                null,
                0));
        // notifyCode is the error path and ends the step here. notifyValue is the success path and
        // continues in beginStep.
        dataSource.startServerSelection2(new ResultListener2() {
            @Override
            public void notifyCode(int pErrorCode, String pMessage) {

                //Envoi des infos
                MScoreRawData rawData = new ShooterRawData(
                        0L,
                        0L,
                        0L,
                        0L,
                        0L,
                        shooterKpi.getTechnologyStart().getTechnologyBearer().getNorm(),
                        null,
                        pErrorCode);

                // Stops the WiFi scanner before the failure is published.
                refreshWifiScan();
                dispatchRawData(0, 100, rawData);

                // A non-zero mapped type gives a failed KPI (end id 5); zero gives a timeout KPI
                // (end id 2).
                if (gpsInfoStore.mapType(pErrorCode) != 0) {
                    reportKpiAt(
                            createFailedKpi(pSsm, pTimeStamp, pKeepForPostProcessing, pMessage),
                            false,
                            System.currentTimeMillis());
                }
                else {
                    reportKpiAt(
                            createTimeoutKpi(pSsm, pTimeStamp, pKeepForPostProcessing, pMessage),
                            false,
                            System.currentTimeMillis());
                }
            }

            @Override
            public void notifyValue(String pMessage, long pDuration) {
                // The selected server id arrives as pMessage and the service access time as
                // pDuration.
                beginStep(pSsm, pTimeStamp, pKeepForPostProcessing, pMessage, pDuration);
            }
        }, networkSample);
    }

    /**
     * Permet d'initialiser le début du MSCORE
     *
     * @param pSsm {@link ManagementMode}
     * @param pTimeStamp Timestamp de début de l'exécution
     * @param pKeepForPostProcessing Si TRUE, on conserve le scénario à la fin
     * @param pBestServerId ID du bets serveur sélectionné
     * @param pServiceAccessTime Temps d'accès au service
     */
    private synchronized void beginStep(final EQServiceMode pSsm, final long pTimeStamp, final int pKeepForPostProcessing, final String pBestServerId, final long pServiceAccessTime) {

        //----------------------------------
        // KPI
        //----------------------------------
        //Initialisation des indicateurs au démarrage
        KpiManager.getInstance().fillFullStart(shooterKpi, System.currentTimeMillis(), pTimeStamp, pKeepForPostProcessing, eventBus);

        //WiFi AP
        if (shooterKpi.getTechnologyStart().getTechnologyBearer().equals(EQNetworkType.WIFI) && ((ShooterScenarioConfig) scanConfig).isWifiScan()) {
            // The begin access-point list is filled only when the start bearer is WiFi and WiFi
            // scanning is enabled.
            eventBus.fillKpiWithParams(shooterKpi.getWifiAccessPointKpiPart(),
                    ((ShooterScenarioConfig) scanConfig).getWifiChannels(),
                    ((ShooterScenarioConfig) scanConfig).getCiRssi24Threshold(),
                    ((ShooterScenarioConfig) scanConfig).getCiRssi5Threshold(),
                    ((ShooterScenarioConfig) scanConfig).getCiSinr24Threshold(),
                    ((ShooterScenarioConfig) scanConfig).getCiSinr5Threshold());
        }

        //----------------------------------
        // CONTEXTE
        //----------------------------------
        //TODO : a simplifier
        //Construction d'un contexte
        kpiContext = new StatisticsFactory().create(pBestServerId,
                ((ShooterScenarioConfig) scanConfig).getServiceUrl(),
                ((ShooterScenarioConfig) scanConfig).getUrlList(),
                ((ShooterScenarioConfig) scanConfig).getBestServerId(),
                ((ShooterScenarioConfig) scanConfig).getService(),
                ((ShooterScenarioConfig) scanConfig).getParameters());

        //----------------------------------
        // URL
        //----------------------------------
        ShooterUrlBuilder lUrlBuilder = new ShooterUrlBuilder(
                settings.getAgentInfoManager().getDqaId(),
                ((ShooterScenarioConfig) scanConfig).getRepeatCount(),
                kpiContext, shooterKpi.getTechnologyStart().getTechnologyBearer(),
                shooterKpi.getRadioInfoStart().getProtoCid(),
                shooterKpi.getWifiInfoStart().getProtoBssid());

        // An empty or null URL means no test is configured. No runner is started and a failed KPI
        // with "NO URL DEFINED" is reported instead.
        String lUrl = lUrlBuilder.buildOperationUrl();
        if ((lUrl != null) && (!lUrl.isEmpty())) {

            //Envoi des infos
            dispatchRawData(0, 100, new ShooterRawData(
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    shooterKpi.getTechnologyStart().getTechnologyBearer().getNorm(),
                    pBestServerId,
                    0));

            //-----------------------------
            // GPS
            //-----------------------------
            //Network
            eventBus.startCollecting(shooterKpi.getNetworkInfos());

            // In SSM mode location comes through a request; in other modes the GPS and activity
            // collectors run. syncGps must undo the same branch.
            if (((ShooterScenarioConfig) scanConfig).getSettings().isGpsEnabled()) {
                if (pSsm == EQServiceMode.SSM) {
                    //On lance la requête
                    requestKpi(shooterKpi);
                } else {
                    //On lance les collecteurs
                    eventBus.startCollecting(shooterKpi.getGpsInfos());

                    //Log
                    eventBus.startCollecting(shooterKpi.getActivity());
                }
            }
            //----------------------------------
            // EXECUTION - OFFLINE
            //----------------------------------
            //Lancement du scénario Shooter
            kpiRunner = new ShooterTestRunner(getContext(), kpiContext,
                    lUrlBuilder,
                    ((ShooterScenarioConfig) scanConfig).getSettings().isGpsEnabled(),
                    networkProvider,
                    eventBus,
                    gatewayProvider,
                    createdTime,
                    looper,
                    pSsm,
                    new MScoreListener() {

                        /**
                         * Arrête la collecte GPS en le remettant dans l'état initial
                         */
                        private void syncGps() {

                            // Uses the KPI's own mode, which was set from the same pSsm that chose
                            // the start branch.
                            if (((ShooterScenarioConfig) scanConfig).getSettings().isGpsEnabled()) {
                                if (shooterKpi.getMode() == EQServiceMode.SSM) {
                                    //On arrête la requête
                                    cancelRequest(shooterKpi);
                                } else {
                                    //On stoppe le GPS
                                    eventBus.stopCollecting(shooterKpi.getGpsInfos());

                                    //Log
                                    eventBus.stopCollecting(shooterKpi.getActivity());
                                }
                            }
                        }
                        // pIsFinished true means the runner ended without a result, so null is
                        // enqueued and nothing is published.
                        @Override
                        public void onStateChanged(KpiResult result, boolean pIsFinished) {

                            //Prepare a close connection
                            Runnable endAndCloseScenario = () -> syncGps();

                            //Le MSCORE est terminé
                            if (pIsFinished) {

                                // Stops GPS or the request before network collection, mirroring
                                // the start order in reverse.
                                endAndCloseScenario.run();

                                eventBus.stopCollecting(shooterKpi.getNetworkInfos());

                                //On notifie que ce MSCORE s'est mal terminé
                                handler.enqueueResult(null, false);
                            } else {
                                //Reference the new MSCORE results
                                ShooterKpiPart shooterKpiPart = result.getShooterKpiPart();
                                // The runner's part replaces the KPI's part, so the fields set
                                // below apply to this new part.
                                shooterKpi.setShooterKpiPart(shooterKpiPart);

                                //On récupère le temps du service access si le run s'est bien passé
                                if ((pServiceAccessTime > 0) && (shooterKpiPart.getEndId() != 2)) {
                                    // Stored relative to createdTime. For example, 1800 with
                                    // createdTime 1000 stores 800. Skipped when the time is not
                                    // positive or the run ended with end id 2.
                                    shooterKpi.getShooterKpiPart().setServiceAccess(pServiceAccessTime - createdTime);
                                }

                                //----------------------------------
                                // IP
                                //----------------------------------
                                eventBus.fillKpi(shooterKpi.getIpAddressKpiPart());

                                //Sélection de la gateway
                                if (((ShooterScenarioConfig) scanConfig).isCpeScan()) {
                                    //Get the MappedResult
                                    MappedResult mappedResult = eventBus.fillGatewayKpi(((ShooterScenarioConfig) scanConfig).getCpeList());

                                    // A separate WiFi part is filled only to get the private IP
                                    // passed to the gateway lookup.
                                    EQWiFiKpiPart wifiKpiPart = new EQWiFiKpiPart();
                                    eventBus.fillKpi(wifiKpiPart);

                                    // Gateway results stamped before this run's startTime are
                                    // ignored as stale.
                                    if (mappedResult != null) {
                                        //Verify time interval
                                        if (mappedResult.getTimestamp() >= startTime) {
                                            //Requesting gateway provider for CPE infos
                                            shooterKpi.setGatewayKpiPart(gatewayProvider.resolveGateway(mappedResult, IpAddressUtils.toHostString(wifiKpiPart.getPrivateIp())));
                                        }
                                    }
                                }

                                //----------------------------------
                                // GPS
                                //----------------------------------
                                eventBus.stopCollecting(shooterKpi.getNetworkInfos());

                                //----------------------------------
                                // FIN DU MSCORE
                                //----------------------------------
                                //Mise à jour des indicateurs de fin
                                KpiManager.getInstance().fillEnd(shooterKpi, eventBus);

                                //WiFi AP
                                if (shooterKpi.getTechnologyEnd().getTechnologyBearer().equals(EQNetworkType.WIFI) && ((ShooterScenarioConfig) scanConfig).isWifiScan()) {
                                    // The end access-point list follows the same WiFi and config
                                    // condition as the begin list.
                                    eventBus.fillKpiWithParams(shooterKpi.getWifiAccessPointKpiPartEnd(),
                                            ((ShooterScenarioConfig) scanConfig).getWifiChannels(),
                                            ((ShooterScenarioConfig) scanConfig).getCiRssi24Threshold(),
                                            ((ShooterScenarioConfig) scanConfig).getCiRssi5Threshold(),
                                            ((ShooterScenarioConfig) scanConfig).getCiSinr24Threshold(),
                                            ((ShooterScenarioConfig) scanConfig).getCiSinr5Threshold());
                                }

                                //On notifie le bon déroulement du MSCORE
                                refreshWifiScan();

                                // In post-processing mode the KPI is written to a tracker file and
                                // null is enqueued, so it is not published directly.
                                if (result.shouldKeepForPostProcessing()) {

                                    //Get result
                                    PostProcessingTracker wrapper = buildProtoRequest(result);

                                    //Write this kpi in a file
                                    shooterKpi.setEventId(eventId);
                                    // The file name is the service name plus the current millis,
                                    // e.g. "svc_1700000000000".
                                    KpiPostProcessingTrackerFile trackerFile = new KpiPostProcessingTrackerFile(
                                            new KpiPostProcessingFileUtils(getContext()).getPostProcessingFileForName(shooterKpi.getServiceName() + "_" + System.currentTimeMillis()),
                                            wrapper);

                                    //Save file
                                    postProcessor.saveFollowUp(trackerFile);

                                    // GPS is stopped here after the file is saved. In the direct
                                    // publication branch syncGps is not called.
                                    endAndCloseScenario.run();

                                    //WARNING as it's post processing mode, we don't need to keep the kpi !!!
                                    handler.enqueueResult(null, false);
                                } else {
                                    //On l'ajoute à la pile de KPI
                                    handler.enqueueResult(shooterKpi, ((ShooterScenarioConfig) scanConfig).getSettings().isGpsEnabled());
                                }
                            }
                        }

                        // Forwards runner progress through dispatchRawData, so percentage 200 gets
                        // the same substitution.
                        @Override
                        public void onScoreData(int pStep, int pStepPercentage, MScoreRawData pRawData) {
                            dispatchRawData(pStep, pStepPercentage, pRawData);
                        }
                    },
                    ((ShooterScenarioConfig) scanConfig).getWifiChannels(),
                    ((ShooterScenarioConfig) scanConfig).isWifiScan(),
                    new MScoreResultProcessor(new RcaCauseClassifier(kpiContext),
                            kpiContext),
                    ((ShooterScenarioConfig) scanConfig).getCpeList());

            //Si en mode OCM, alors on ne lance pas le scénario de latence
            if (pSsm == EQServiceMode.OCM)
            {
                Log2.debug("DEMO-EQ-SCENARIO", "Run latency test on SHOOTER :" + "false");
            }

            //On lance le scénario OFFLINE
            kpiRunner.start();
        } else {
            //No test configured
            refreshWifiScan();
            //On notifie l'échec du run
            reportKpiAt(
                    createFailedKpi(pSsm, pTimeStamp, pKeepForPostProcessing, "NO URL DEFINED"),
                    false,
                    System.currentTimeMillis());
        }
    }

    /**
     * Met à jour la PART Shooter du KPI en fin d'exécution
     *
     * @param pSsm {@link ManagementMode}
     * @param pTimeStamp Timestamp de début de l'exécution
     * @param pKeepForPostProcessing Si TRUE, on conserve le scénario à la fin
     * @param pError erreur
     * @param pEndId code de fin
     */
    private EQKpiBase updateKpiPart(
            final EQServiceMode pSsm,
            final long pTimeStamp,
            final int pKeepForPostProcessing,
            final String pError,
            int pEndId) {

        //----------------------------------
        // KPI
        //----------------------------------
        //Initialisation du Shooter KPI si nécessaire
        if (shooterKpi == null) {
            // Covers a timeout or failure that arrives before runStep created the KPI; start
            // indicators are filled at once.
            shooterKpi = new ShooterKpi(pSsm);

            //Initialisation des indicateurs au démarrage
            KpiManager.getInstance().fillFullStart(shooterKpi, System.currentTimeMillis(), pTimeStamp, pKeepForPostProcessing, eventBus);

        }

        //----------------------------------
        // CONTEXT
        //----------------------------------
        //Construction d'un contexte
        TaskConfig2 lContext = new StatisticsFactory().create(null,
                ((ShooterScenarioConfig) scanConfig).getServiceUrl(),
                ((ShooterScenarioConfig) scanConfig).getUrlList(),
                ((ShooterScenarioConfig) scanConfig).getBestServerId(),
                ((ShooterScenarioConfig) scanConfig).getService(),
                ((ShooterScenarioConfig) scanConfig).getParameters());

        //Mise à jour du KPI SHOOTER
        shooterKpi.setShooterKpiPart(partFactory.createShooterPart(lContext, pError, pEndId));

        //Mise à jour des indicateurs de fin
        KpiManager.getInstance().fillEnd(shooterKpi, eventBus);

        //WiFi AP
        if (shooterKpi.getTechnologyEnd().getTechnologyBearer().equals(EQNetworkType.WIFI) && ((ShooterScenarioConfig) scanConfig).isWifiScan()) {
            WifiAccessPointsKpiPart wifiDistances = shooterKpi.getWifiAccessPointKpiPartEnd();
            eventBus.fillKpiWithParams(wifiDistances,
                    ((ShooterScenarioConfig) scanConfig).getWifiChannels(),
                    ((ShooterScenarioConfig) scanConfig).getCiRssi24Threshold(),
                    ((ShooterScenarioConfig) scanConfig).getCiRssi5Threshold(),
                    ((ShooterScenarioConfig) scanConfig).getCiSinr24Threshold(),
                    ((ShooterScenarioConfig) scanConfig).getCiSinr5Threshold());
        }

        // Returns the shared shooterKpi field itself, so reportKpiAt's end id change applies to
        // this same object.
        return shooterKpi;
    }

    /**
     * Stops the WiFi scanner, and only when WiFi scanning is enabled in the config.
     */
    private void refreshWifiScan() {

        if (((ShooterScenarioConfig) scanConfig).isWifiScan()) {
            wifiScanner.stop();
        }
    }

    /**
     * Complète le code de terminaison d'un KPI Shooter en échec avant sa publication
     *
     * @param pKpi le KPI
     * @param pKeep conservation du KPI
     * @param pTimestamp timestamp de publication
     */
    @Override
    public void reportKpiAt(EQKpiInterface pKpi, boolean pKeep, long pTimestamp) {
        // Only Shooter KPIs get a diagnosis. A null KPI, as enqueued by the runner callbacks, goes
        // straight to the parent.
        if (pKpi instanceof ShooterKpi) {
            ShooterKpi kpi = (ShooterKpi) pKpi;
            // Only end ids 2 and 3 are diagnosed. getEndId must not be null here, or unboxing
            // throws.
            if (kpi.getShooterKpiPart().getEndId().intValue() == 2 || kpi.getShooterKpiPart().getEndId().intValue() == 3) {
                NetworkConnectivityModule lDeviceContext = settings.getDataConnectivityManager();
                RuleChain lAnalyzer = new ProcessorChainFactory().createChain();
                KpiSnapshot lSnapshot = new KpiSnapshotFactory().buildKpiSnapshot(eventBus, lDeviceContext);
                Outcome lDiagnosis = lAnalyzer.evaluate(lSnapshot);
                if (!lDiagnosis.isNone()) {
                    int lEndId = new DataUnavailableRetryPolicy().toIndex(lDiagnosis.getValue());
                    // The end id and termination code are rewritten only when the diagnosis maps
                    // to 5; other causes keep the original code.
                    if (lEndId == 5) {
                        kpi.getShooterKpiPart().setEndId(lEndId);
                        kpi.getShooterKpiPart().setTerminaisonCode(new ReasonFormatter().describeReason(lDiagnosis, lSnapshot));
                    }
                }
            }
            super.reportKpiAt(kpi, pKeep, pTimestamp);
        } else {
            super.reportKpiAt(pKpi, pKeep, pTimestamp);
        }
    }

    /**
     * Arrêt du scénario.
     *
     * @param reason raison de l'arrêt
     * @return true si le runner a été arrêté et false sinon
     */
    @Override
    public boolean checkLocation(String reason) {

        // Stops GPS and activity collection if a KPI exists, then aborts the runner.
        Log2.debug("DEMO-EQ-SCENARIO", "stop");
        //----------------------------------
        // GPS - @TODO : nécessaire ?
        //----------------------------------
        // null kpi if GPS has timeout
        if ((shooterKpi != null) && ((ShooterScenarioConfig) scanConfig).getSettings().isGpsEnabled()) {

            //On arrête la requête
            eventBus.stopCollecting(shooterKpi.getGpsInfos());

            //Log
            eventBus.stopCollecting(shooterKpi.getActivity());
        }

        //----------------------------------
        // EXECUTION - OFFLINE
        //----------------------------------
        //Arrêt du scénario
        if (kpiRunner != null) {

            //On arrête le runner
            kpiRunner.abort(reason);
            // true only when a runner was started and has now been aborted.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Lance un scan WiFi si l'appareil est connecté en WiFi
     *
     * @param wifiTestRequest : état de la connexion
     * @param controller : contrôleur notifié en cas d'erreur
     */
    @Override
    protected void onStepNotImplemented(KpiSnapshot wifiTestRequest, final TaskController controller) {
        //Check connection
        EQWiFiStatus state = wifiTestRequest.getWifiStatus();
        // Any state other than CONNECTED reports an error to the controller instead of scanning.
        if (state == EQWiFiStatus.CONNECTED) {

            //On vérifie son type de technologie
            EQNetworkType lEqNetworkType = ((EQTechnologyKpiPart) eventBus.fillKpi(new EQTechnologyKpiPart())).getTechnologyBearer();
            // The bearer is read from a freshly filled technology part, not from the KPI. The scan
            // needs both WiFi and the config flag.
            if ((lEqNetworkType == EQNetworkType.WIFI) && (((ShooterScenarioConfig) scanConfig).isWifiScan())) {
                wifiScanner.startScan(controller);
            } else {
                //Send an error
                controller.onError("Won't launch scan, techno bearer = " + lEqNetworkType.getLabel() +
                        ", config enabled = " + ((ShooterScenarioConfig) scanConfig).isWifiScan());
            }
        } else {
            //Error
            controller.onError("Not connected to WiFi");
        }
    }

    /**
     * Packs the protobuf KPI together with the session tag, session id and serialized step context
     * into the post-processing record. Reporting of cancelled tests is the inverse of the cancel
     * policy flag.
     */
    private PostProcessingTracker buildProtoRequest(KpiResult result) {
        return new PostProcessingTracker.Builder()
                .setKpi(new ShooterKpiPojoAdapter().generateProtocolBufferFromKpi(shooterKpi))
                .setMscoreConfiguration(new MScoreConfiguration.Builder()
                        .setSamples(new StringValue.Builder().value(result.getSessionTag()).build())
                        .setMscoreStepConfig(new StringValue.Builder()
                                .value(new ScenarioConfigSerializer().serialize(kpiContext)).build())
                        .setRetry(0)
                        .setUrl(result.getSessionId())
                        .setTimeout(10000)
                        .setMaxRetries(5)
                        .setGpsEnabled(new BoolValue.Builder().value(((ShooterScenarioConfig) scanConfig).getSettings().isGpsEnabled()).build())
                        .setTimeout(10000)
                        .build())
                .setReportCancelledTest(new BoolValue.Builder().value(!kpiChecker.getEnabled()).build())
                .build();
    }

    /**
     * mScoreRawData must be a ShooterRawData, or the cast throws.
     */
    private void dispatchRawData(int repeatCount0toN, int stepPercentage, MScoreRawData mScoreRawData) {

        //Determine what kind of beacon (only on final send)
        ShooterRawData shooterRawData = (ShooterRawData) mScoreRawData;
        // At percentage 200 the payload is replaced by an empty record holding only the start
        // bearer's norm. This needs shooterKpi to be set.
        if (stepPercentage == 200) {
            shooterRawData = new ShooterRawData(0, 0, 0, 0, 0, shooterKpi.getTechnologyStart().getTechnologyBearer().getNorm(), null, 0);
        }

        //Delegation
        handler.enqueueRawData(repeatCount0toN, stepPercentage, shooterRawData);
    }
}
