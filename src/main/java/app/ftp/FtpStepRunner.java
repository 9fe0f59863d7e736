package app.ftp;

import app.kpi3.ConsumerException;
import com.v3d.equalcore.external.EQServiceMode;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import scenario.AbstractScenario;
import scenario.KpiTerminationChecker;

import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.base.EQFtpKpi;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;
import com.v3d.equalcore.internal.kpi.part.EQPercentile;
import com.v3d.equalcore.internal.kpi.rawdata.EQFtpRawData;

import java.util.ArrayList;
import java.util.List;

import requirements.DataRequirement;
import app.config.FtpScenarioConfig;
import app.dispatch.AlarmScheduler;
import app.kpi3.KpiManager;
import app.kpi3.KpiProviderHost2;
import app.kpi3.ManagerRegistry;
import app.kpi3.Refreshable2;
import params.ftp.FtpTestParams;
import util.log.Log2;

/**
 * Class which handles the FTP step
 *
 */
public class FtpStepRunner extends AbstractScenario implements Refreshable2
{
    private static final String TAG = "PROBE-FTP-SSM";

    /** The ftp step related KPI object */
    private EQFtpKpi kpi;

    /**
     * Set only when runStep finds a processor with a known direction. checkLocation aborts it if
     * present.
     */
    private FtpTransferTask executor;

    /**
     * Handler for FTP messages
     */
    private final FtpEventHandler ftpHandler = new FtpEventHandler()
    {

        // These callbacks run on the Looper of the thread that built this runner, not on the
        // transfer thread. END triggers refresh, which reports the KPI.
        @Override
        protected void onFinished()
        {
            FtpStepRunner.this.refresh();

        }

        @Override
        protected void onProgress(int value, int type, EQFtpRawData rawData)
        {

            FtpStepRunner.this.onProgress(value, type, rawData);

        }

        @Override
        protected void onData(EQFtpRawData rawData)
        {
            FtpStepRunner.this.onTransferStarted(rawData);

        }
    };

    /**
     * Constructor
     * 
     * @param context The context
     * @param config The scan configuration
     * @param scanRunner The scheduler
     * @param stopHandler A stop handler
     * @param host The KPI provider
     * @param notifiers The event notifiers
     */
    public FtpStepRunner(Context context, FtpScenarioConfig config, AlarmScheduler scanRunner,
            KpiTerminationChecker stopHandler, ManagerRegistry manager, KpiProviderHost2 host,
            List notifiers, Looper looper)
    {
        super(context, config, stopHandler, manager, host, scanRunner, notifiers, looper);
    }

    /**
     * Fill the KPI object
     * 
     * @param scanConfig The scan configuration
     * @param mode The management mode
     * @param referenceTime The reference time
     * @param id The iteration ID
     * @param reason Text explaining the reason for abnormal termination
     * @param terminationCode The termination code for the step
     * @return A EQFtp KPI
     */
    private EQKpiBase buildKpi(FtpScenarioConfig scanConfig, EQServiceMode mode,
            long referenceTime, int id, String reason, int terminationCode)
    {
        // Reuses the KPI started by runStep, so timeout and failure reports keep its start data. A
        // new one is started only when none exists. Callers pass terminationCode 2 on timeout and
        // 5 on failure.
        if (kpi == null)
        {
            kpi = new EQFtpKpi(mode);

            KpiManager.getInstance().fillFullStart(kpi, System.currentTimeMillis(), referenceTime,
                    id, eventBus);
        }

        // The processor is chosen by the start radio technology. If none matches, server, timeout
        // and size stay unset, while the direction still comes from the config.
        FtpTestParams ftpProcessor = scanConfig.getProcessor(kpi.getRadioInfoStart().getTechnology()
                .getNorm());
        if (ftpProcessor != null)
        {
            kpi.getFtpKpiPart().setServer(ftpProcessor.getUrl());
            kpi.getFtpKpiPart().setTimeout(ftpProcessor.getTimeout());
            kpi.getFtpKpiPart().setSize(ftpProcessor.getSize());
        }
        kpi.getFtpKpiPart().setDirection(scanConfig.getDirection().ordinal());

        kpi.getFtpKpiPart().setEndId(terminationCode);
        kpi.getFtpKpiPart().setTerminaisonCode(reason);

        KpiManager.getInstance().fillEnd(kpi, eventBus);

        return kpi;
    }

    @Override
    public boolean checkLocation(String cancelReason)
    {
        Log2.debug(TAG, "stop for reason : " + cancelReason);
        // GPS and activity collectors are stopped only when GPS is enabled and a KPI exists.
        // Returns true only when a running transfer was aborted.
        if (kpi != null)
        {
            if (((FtpScenarioConfig) scanConfig).getSettings().isEnabled())
            {
                eventBus.stopCollecting(kpi.getGpsInfos());
                eventBus.stopCollecting(kpi.getActivity());
            }
        }

        if (executor != null)
        {
            executor.abort(cancelReason);
            return true;
        }

        return false;
    }

    @Override
    public EQKpiBase createTimeoutKpi(EQServiceMode mode, long referenceTime, int iteration,
            String cancelReason)
    {
        Log2.debug(TAG, "Step failed for reason : " + cancelReason);
        return buildKpi((FtpScenarioConfig) scanConfig, mode, referenceTime, iteration, cancelReason, 2);
    }

    @Override
    public void runStep(EQServiceMode mode, long referenceTime, int iteration)
    {
        Log2.verbose(TAG, "Start FTP Step");
        onStepReady();

        // A new KPI is created for each run. fillFullStart must come before the start technology
        // is read below.
        kpi = new EQFtpKpi(mode);
        executor = null;

        KpiManager.getInstance().fillFullStart(kpi, System.currentTimeMillis(), referenceTime,
                iteration, eventBus);

        FtpTestParams ftpProcessor = ((FtpScenarioConfig) scanConfig).getProcessor(kpi.getTechnologyStart()
                .getTechnologyBearer().getNorm());

        // Network info collection started here is stopped in refresh, or on the failure paths below.
        eventBus.startCollecting(kpi.getNetworkInfos());
        scanRunner.register(kpi);

        // Listen the GPS infos
        if (((FtpScenarioConfig) scanConfig).getSettings().isEnabled())
        {
            // In SSM mode the KPI is requested instead of collecting GPS and activity directly.
            // checkLocation stops only those collectors.
            if (mode == EQServiceMode.SSM)
            {
                requestKpi(kpi);
            } else
            {
                eventBus.startCollecting(kpi.getGpsInfos());
                eventBus.startCollecting(kpi.getActivity());
            }
        }

        if (ftpProcessor == null)
        {
            Log2.warning(TAG, "Failed to get the step for the Ftp test");
            // createFailedKpi below reuses this kpi because it is now non-null. It sets end id 5
            // again, with its own reason.
            kpi.getFtpKpiPart().setEndId(5);
            kpi.getFtpKpiPart().setTerminaisonCode("No step for current network");
            eventBus.stopCollecting(kpi.getNetworkInfos());
            eventBus.stopCollecting(kpi.getGpsInfos());
            eventBus.stopCollecting(kpi.getActivity());

            KpiManager.getInstance().fillEnd(kpi, eventBus);
            reportKpiAt(
                    createFailedKpi(mode, System.currentTimeMillis(), iteration,
                            "Failed to get the step for the Ftp test"), false,
                    System.currentTimeMillis());
        } else
        {
            EQFtpRawData rawData = new EQFtpRawData();
            rawData.setTechno(kpi.getTechnologyStart().getTechnologyBearer().getNorm());

            // An initial progress of 0 out of 100 is posted before the transfer thread starts.
            ftpHandler.postProgress(0, 100, rawData);

            kpi.getFtpKpiPart().setServer(ftpProcessor.getUrl());
            kpi.getFtpKpiPart().setTimeout(ftpProcessor.getTimeout());
            kpi.getFtpKpiPart().setSize(ftpProcessor.getSize());
            kpi.getFtpKpiPart().setPercentile(new EQPercentile());
            kpi.getFtpKpiPart().setDirection(ftpProcessor.getDirection().ordinal());

            try
            {
                // Start FTP transfer
                if (ftpProcessor.getDirection() == EQDirection.INCOMING)
                {
                    executor = new FtpDownloadTask(ftpHandler, kpi, ftpProcessor);
                } else if (ftpProcessor.getDirection() == EQDirection.OUTGOING)
                {
                    executor = new FtpUploadTask(ftpHandler, kpi, ftpProcessor);
                } else
                {
                    Log2.warning(TAG, "Failed to get Direction for the Ftp test");
                    // An unknown direction is reported as a failed KPI in the catch below, and no
                    // transfer thread starts.
                    throw new ConsumerException(4000,
                            "Failed to get Direction for the Ftp test");
                }

                // Raw data follows the keep-alive setting, and only in OCM mode.
                if (mode == EQServiceMode.OCM)
                {
                    boolean enableLatency = ((FtpScenarioConfig) scanConfig).isKeepAlive();
                    executor.setRawDataEnabled(enableLatency);
                    Log2.debug("PROBE-SCENARIO", "Run latency test on FTP :" + enableLatency);
                }

                // The transfer runs on its own thread. Its results come back as messages through
                // ftpHandler.
                new Thread(executor, "THREAD_FTPStepExecutor_StartTask_" + System.currentTimeMillis())
                        .start();
            } catch (ConsumerException e)
            {
                Log2.debug(TAG, "" + e);
                eventBus.stopCollecting(kpi.getNetworkInfos());
                eventBus.stopCollecting(kpi.getGpsInfos());
                eventBus.stopCollecting(kpi.getActivity());
                reportKpiAt(
                        createFailedKpi(EQServiceMode.SSM, System.currentTimeMillis(), iteration,
                                "Config Exception"), false, System.currentTimeMillis());
            }
        }
    }

    @Override
    protected ArrayList getSteps()
    {
        // This step needs only the DATA requirement.
        ArrayList list = new ArrayList();
        list.add(DataRequirement.DATA);
        return list;
    }

    @Override
    public void refresh()
    {
        Log2.debug(TAG, "finish");
        // Assumes runStep created kpi. It is reached through the END message once the transfer
        // finishes.
        eventBus.fillKpi(kpi.getIpAddressKpiPart());

        eventBus.stopCollecting(kpi.getNetworkInfos());
        executor = null;
        KpiManager.getInstance().fillEnd(kpi, eventBus);
        reportKpiAt(kpi, ((FtpScenarioConfig) scanConfig).getSettings().isEnabled(), System.currentTimeMillis());

    }

    protected void onProgress(int progress, int type, EQFtpRawData rawData)
    {
        Log2.verbose(TAG, "Ftp Task Progress");
        onRawData(progress, type, rawData);
    }

    protected void onTransferStarted(EQFtpRawData rawData)
    {
        Log2.debug(TAG, "Transfert started");
        onRawData(0, 200, rawData);
    }

    @Override
    public EQKpiBase createFailedKpi(EQServiceMode mode, long referenceTime, int iteration,
            String cancelReason)
    {
        Log2.debug(TAG, "Step canceled for reason : " + cancelReason);
        return buildKpi((FtpScenarioConfig) scanConfig, mode, referenceTime, iteration, cancelReason, 5);
    }

    /**
     * Utility {@code Handler} to deal with FTP messages
     */
    public static abstract class FtpEventHandler extends Handler
    {

        /**
         * Codes carried in msg.what. handleMessage ignores any other code.
         */
        protected static final int PROGRESS_EVENT = 400;

        protected static final int DATA_EVENT = 100;

        protected static final int END_EVENT = 401;

        /**
         * Sends a new DATA {@code Message} to the {@code Handler}
         * 
         * @param rawData The data to be attached to the message
         */
        public void postData(EQFtpRawData rawData)
        {
            sendMessage(obtainMessage(DATA_EVENT, rawData));
        }

        /**
         * Sends a new termination {@code Message} to the {@code Handler}
         */
        public void postFinish()
        {
            sendEmptyMessage(END_EVENT);
        }

        /**
         * Sends a new progress {@code Message} to the {@code Handler}
         * 
         * @param value Current progress
         * @param type Raw data type
         * @param rawData Related raw data fro this progress message
         */
        public void postProgress(int value, int type, EQFtpRawData rawData)
        {
            // Progress value and type travel in arg1 and arg2, and the raw data in obj.
            sendMessage(obtainMessage(PROGRESS_EVENT, value, type, rawData));
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case DATA_EVENT:
                    onData((EQFtpRawData) msg.obj);
                    break;
                case PROGRESS_EVENT:
                    onProgress(msg.arg1, msg.arg2, (EQFtpRawData) msg.obj);
                    break;
                case END_EVENT:
                    onFinished();
                    break;
            }

        }

        /**
         * Method called when {@code Message} type is END
         */
        protected abstract void onFinished();

        /**
         * Method called when {@code Message} type is PROGRESS
         * 
         * @param progress The progress value
         * @param type The raw data type
         * @param rawData Related raw data
         */
        protected abstract void onProgress(int progress, int type, EQFtpRawData rawData);

        /**
         * Method called when {@code Message} type is DATA
         * 
         * @param rawData Related raw data
         */
        protected abstract void onData(EQFtpRawData rawData);
    }
}
