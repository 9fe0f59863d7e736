package com.v3d.equalcore.internal.survey.service;

import core.MessageDispatcher;
import core.KpiEventMessage;
import core.BaseKpiService;
import app.kpi3.BroadcastSender;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.result.data.EQQuestionAnswerData;
import com.v3d.equalcore.external.manager.survey.EQSurvey;
import com.v3d.equalcore.internal.database.dao.DaoFactory;
import com.v3d.equalcore.internal.exception.EQFunctionalException;
import com.v3d.equalcore.internal.exception.EQTechnicalException;
import com.v3d.equalcore.internal.kpi.survey.EQSurveyAnswerKpi;
import com.v3d.equalcore.internal.kpi.survey.EQSurveyKpi;
import com.v3d.equalcore.internal.kpi.survey.EQSurveyQuestionKpi;
import com.v3d.equalcore.internal.provider.EQKpiEvents;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.HashMap;

import common.DaoProvider;
import common.DatabaseObject;
import common.DqaProvider;
import common.EventQuestionnaire;
import common.ExtrasBuilder;
import common.SurveyConfig;
import common.SurveyConfiguration;
import common.SurveyHandler;
import common.SurveyTimer;
import consumer.SurveyConsumer;
import util.log.Log2;

/**
 * Implement EQSurvey Manager for Service Module<br>
 * Handle send survey and the events linked
 * to the survey by sending to the framework
 */
public class EQSurveyImplManager extends BaseKpiService implements SurveyHandler {

    /**
     * Timeout timers keyed by the survey's database row id (the worker's unique id). Created
     * lazily by startTimeoutTimer, so it can still be null when a send or cancel arrives.
     */
    private HashMap<Integer, SurveyTimer> timers;

    /**
     * Survey consumers, by provider name
     */
    private final HashMap<String, SurveyConsumer> surveyConsumers = new HashMap<>();
    /**
     * The DaoFactory is fetched from this provider on every database access rather than held.
     */
    private final DaoProvider daoProvider;
    /**
     * handle broadcasts message
     */
    private final BroadcastSender broadcaster;

    /**
     * Created on the first timer start, not in the constructor, and shared by every survey timer.
     * Its callbacks run on the looper given to the constructor.
     */
    private ConnectionStatistics timeoutListener;
    private final Looper looper;
    private final DqaProvider dqaProvider;

    /**
     * Construct the EQSurveyManager. Does not initialize it.
     *
     * @param context Context of SDK
     * @param daoProvaider Provider of DaoFactory
     * @param eqSurveyConfig survey configuration
     * @param dqaProvider interface for DQA management
     */
    public EQSurveyImplManager(Context context, DaoProvider daoProvaider, SurveyConfig eqSurveyConfig, BroadcastSender broadcaster, final Looper looper, final DqaProvider dqaProvider){

        // Timers and the timeout listener are not set up here; they start with the first survey
        // that needs a timer.
        super(context, eqSurveyConfig);

        this.daoProvider = daoProvaider;
        this.broadcaster = broadcaster;
        this.looper = looper;
        this.dqaProvider = dqaProvider;
    }

    /**
     * Send broadcast that a survey has been canceled
     *
     * @param surveyObj BundleObject data
     */
    private void sendSurveyCancel(BundleObject surveyObj) {

        Log2.debug("ACME-EQ-SURVEY", "sendSurveyCancel()");

        // EXTRA_SURVEY here carries the database row id, because both cancel paths build the
        // BundleObject from the row's id and request code.
        broadcaster.send(getContext(), "com.v3d.equalone.ACTION_SURVEY_EVENT", new ExtrasBuilder()
                .putInt("com.v3d.eqcore.equalone.EXTRA_SURVEY", surveyObj.getSurveyId())
                .putInt("com.v3d.eqcore.equalone.EXTRA_REQUEST_CODE", surveyObj.getRequestCodeId())
                .putString("com.v3d.eqcore.equalone.EXTRA_EVENT", "CANCELED")
                .build());

    }

    /**
     * Stock a new Survey in the dataBase
     * @param survey Survey from DB
     * @throws EQTechnicalException if an error occurred when saving survey
     */
    private void saveSurveyToDb(EQSurveyORM survey) throws EQTechnicalException{

        DaoFactory daoFactory = daoProvider.getDaoFactory();

        Log2.info("ACME-EQ-SURVEY", "saveSurveyToDB : " + survey);

        // Any storage failure becomes EQTechnicalException 7000. Callers read the row's id only
        // after this returns, so the save must come first.
        try{
            daoFactory.saveToDataBase(survey);
        } catch (Exception exception){
            Log2.debug("ACME-EQ-SURVEY", exception.toString());
            throw new EQTechnicalException(7000, "Failed to save survey to DataBase", exception);
        }

    }

    /**
     * Send broadcast timeout
     *
     * @param surveyObj BundleObject to store in the Bundle
     */
    private void sendSurveyTimeout(BundleObject surveyObj){
        Log2.debug("ACME-EQ-SURVEY", "sendSurveyTimeout()");

        // Unlike the cancel broadcast, this one sends no request code; only the row id and the
        // TIMEOUT event.
        broadcaster.send(getContext(), "com.v3d.equalone.ACTION_SURVEY_EVENT", new ExtrasBuilder()
                        .putInt("com.v3d.eqcore.equalone.EXTRA_SURVEY", surveyObj.getSurveyId())
                        .putString("com.v3d.eqcore.equalone.EXTRA_EVENT", "TIMEOUT")
                        .build()
        );

    }

    /**
     * Nothing to start here; timers are started per survey when one is shown.
     */
    @Override
    protected void start() {

    }

    @Override
    protected void stop(EQKpiEvents evtCollected) {

    }

    /**
     * get a survey from the data base
     * @param surveyDBid internal dataBase survey ID
     * @return EQSurveyORM or null
     */
    private EQSurveyORM getSurveyFromDb(int surveyDBid) throws EQTechnicalException {

        Log2.info("ACME-EQ-SURVEY", "getSurveyFromDB");

        DaoFactory daoFactory = daoProvider.getDaoFactory();

        EQSurveyORM surveyAnswered;
        try {
            surveyAnswered = (EQSurveyORM) daoFactory.getTechnicalForId(EQSurveyORM.class, surveyDBid);
        } catch (Exception e) {
            Log2.debug("ACME-EQ-SURVEY", e.toString());
            throw new EQTechnicalException(7000, "Failed to get Survey from DataBase : ", e);
        }

        return surveyAnswered;
    }

    /**
     * Init the listener called when a survey has expired
     */
    private void initTimeoutListener() {

        // Runs when a survey timer expires. It rebuilds a fresh, empty worker from the stored row
        // and the current configuration, so answers held by the expired worker object are not what
        // gets sent.
        timeoutListener = new ConnectionStatistics(looper) {
            @Override
            public void onTimeoutReached(EQSurveyImpl surveyWorker) {
                if(surveyWorker != null && surveyWorker.getSurvey() != null) {

                    Log2.debug("ACME-EQ-SURVEY", "onTimeOutReached for survey : " + surveyWorker + " Unique id =  " + surveyWorker.getUniqueId());
                    //Get Survey Object from DB
                    try {
                        EQSurveyORM eqSurveyORM = getSurveyFromDb(surveyWorker.getUniqueId());
                        // Looked up by the survey's configuration id; the configuration may have
                        // changed since the survey was shown.
                        SurveyConfiguration currentSurveyConfig = ((SurveyConfig) getConfig()).getSurveyConfiguration(surveyWorker.getSurvey().getId());

                        if(eqSurveyORM != null){
                            Log2.verbose("ACME-EQ-SURVEY", "Got Survey Object from DB : " + eqSurveyORM);

                            EQSurveyImpl eqSurveyWorker = new EQSurveyImpl(
                                    eqSurveyORM.getSurveyId(),
                                    new EQSurveyInternal(currentSurveyConfig),
                                    eqSurveyORM.getRequestCode()
                            );
                            eqSurveyWorker.setUniqueId(eqSurveyORM.getId());

                            // The timeout broadcast is sent before the survey is submitted, so
                            // receivers learn of the timeout even if submission fails.
                            sendSurveyTimeout(new BundleObject(eqSurveyWorker,eqSurveyORM.getId()));

                            try {
                                // Status 1 marks a timed-out survey; send() uses 0 for completed
                                // and 2 for incomplete.
                                sendSurvey(eqSurveyWorker, 1, null);
                            } catch (EQFunctionalException e) {
                                Log2.verbose("ACME-EQ-SURVEY", "Failed to send survey after timeout: " + e);
                            }
                            finally {
                                // Runs whether or not sendSurvey threw. On success sendSurvey has
                                // already deleted the row, and removeSurveyFromDb only logs a
                                // failed delete. An EQTechnicalException from sendSurvey passes
                                // this inner catch and reaches the outer one after this block.
                                removeSurveyFromDb(eqSurveyORM);
                            }
                        } else {
                            Log2.warning("ACME-EQ-SURVEY", "Failed to get Survey in DataBase that timedOut : " + surveyWorker.getSurvey().getId());
                        }
                    } catch (EQTechnicalException e) {
                        Log2.debug("ACME-EQ-SURVEY", e.toString());
                    }
                }
            }
        };
    }

    /**
     * Init timer for the survey to start the timeout
     */
    private void startTimeoutTimer(EQService eqService, long phoneUsageTimeout, EQSurveyImpl eqSurveyWorker) {

        Log2.info("ACME-EQ-SURVEY", "initTimeOutTimer");
        // Created lazily; cancelling surveys also replaces this map with a copy.
        if(timers == null){
            timers = new HashMap<>();
        }

        if(timeoutListener == null){
            initTimeoutListener();
        }

        if(eqSurveyWorker != null && eqSurveyWorker.getSurvey() != null) {

            SurveyTimer timer = new SurveyTimer();

            // Event questionnaires use their own timer start, with the same listener and timeout
            // value.
            if (eqService != EQService.EVENT_QUESTIONNAIRE) {
                timer.startTimer(timeoutListener, eqSurveyWorker, phoneUsageTimeout);
            } else {
                timer.startEventQuestionnaireTimer(timeoutListener, eqSurveyWorker, phoneUsageTimeout);
            }

            // Keyed by the row id so that sendSurvey and the cancel methods can find and stop this
            // timer.
            timers.put(eqSurveyWorker.getUniqueId(), timer);
        } else {
            Log2.warning("ACME-EQ-SURVEY", "Can't start timer because of NPE");
        }

    }

    /**
     * Fill the EQSurveyKpi Object and save it
     */
    private void buildSurveyKpi(EQSurveyImpl survey, EQSurveyORM curentSurvey, String servicesInOcm) {

        Log2.info("ACME-EQ-SURVEY", "fillSurveyKpi");

        // A survey with no answers produces no KPI at all.
        if (!survey.isEmpty()) {

            EQSurveyKpi eqSurveyKpi = new EQSurveyKpi();
            eqSurveyKpi.setDqaId(dqaProvider.getDqa().getId());

            // Position of each answer in the KPI, following the order of getQuestionAnswers().
            int i = 0;

            for (EQQuestionAnswerData entry : survey.getQuestionAnswers()) {
                EQQuestionImpl currentQuestion = entry.getQuestion();
                EQAnswerImpl currentAnswer = entry.getAnswer();

                // A non-empty comment replaces the answer label in the KPI; free-text answers rely
                // on this.
                if (TextUtils.isEmpty(currentAnswer.getComment())) {
                    eqSurveyKpi.addQuestionsResponses(i, new EQSurveyQuestionKpi(currentQuestion.getId(),
                            currentQuestion.getLabel(),
                            new EQSurveyAnswerKpi(currentAnswer.getId(),
                                    currentAnswer.getLabel(),
                                    currentAnswer.isFreeText())));
                } else {
                    eqSurveyKpi.addQuestionsResponses(i, new EQSurveyQuestionKpi(currentQuestion.getId(),
                            currentQuestion.getLabel(),
                            new EQSurveyAnswerKpi(currentAnswer.getId(),
                                    currentAnswer.getComment(),
                                    currentAnswer.isFreeText())));
                }

                i++;
            }

            //Add the scenarioId
            if(curentSurvey.getScenarioId() > 0){
                eqSurveyKpi.setScenarioId(curentSurvey.getScenarioId());
            } else {
                eqSurveyKpi.setScenarioId(survey.getScenarioId());
            }

            eqSurveyKpi.setService(curentSurvey.getService());

            eqSurveyKpi.setServiceMode(curentSurvey.getServiceMode());
            eqSurveyKpi.setSurveyId(curentSurvey.getSurveyId());

            // Only set when given; saveSurveyKpi always passes null.
            if(servicesInOcm!=null){
                eqSurveyKpi.setServicesInOcm(servicesInOcm);
            }

            Log2.debug("ACME-EQ-SURVEY", "Save Survey Kpi : " + eqSurveyKpi);

            Bundle extra =  new Bundle();
            // Marks this KPI event as not being a result.
            extra.putSerializable("isResult", false);
            MessageDispatcher.dispatch(new KpiEventMessage(eqSurveyKpi, extra), daoProvider);

        } else {
            Log2.debug("ACME-EQ-SURVEY", "Survey Empty");
        }

    }

    /**
     * Send broadcast that a survey is available
     *
     * @param surveyObj BundleObject
     */
    private void sendSurveyAvailable(BundleObject surveyObj) {

        Log2.debug("ACME-EQ-SURVEY", "sendSurveyAvailable()");

        // Service and mode travel as enum ordinals, so receivers must decode them with the same
        // constant order. Reordering either enum changes the values sent.
        broadcaster.send(getContext(), "com.v3d.equalone.ACTION_NEW_SURVEY", new ExtrasBuilder()
                .putObject("com.v3d.eqcore.equalone.EXTRA_SURVEY", surveyObj.getSurveyWorker())
                .putInt("com.v3d.eqcore.equalone.EXTRA_SERVICE", surveyObj.getService().ordinal())
                .putInt("com.v3d.eqcore.equalone.EXTRA_MODE", surveyObj.getServiceMode().ordinal())
                .build());

    }

    /**
     * Remove survey from DB
     */
    private void removeSurveyFromDb(EQSurveyORM surveyORM)  {
        Log2.info("ACME-EQ-SURVEY", "removeSurveyFromDB");

        DaoFactory daoFactory = daoProvider.getDaoFactory();

        //Remove new survey from DataBase
        try {
            // A failed delete is only logged, so callers carry on as if the row were gone.
            daoFactory.deleteFromDataBase(surveyORM);
        } catch (Exception e) {
            Log2.debug("ACME-EQ-SURVEY", e.toString());
        }
    }

    @Override
    public void send(EQSurvey surveyWorker, String servicesInOcm) throws EQFunctionalException, EQTechnicalException {
        Log2.info("ACME-EQ-SURVEY", "send(" + surveyWorker + ")");
        // Only EQSurveyImpl instances are accepted; any other EQSurvey fails this cast.
        EQSurveyImpl eqSurveyWorker = (EQSurveyImpl) surveyWorker;

        // A survey without a positive scenario id is refused with code Integer.MAX_VALUE, and
        // nothing is sent.
        if(eqSurveyWorker.getScenarioId() > 0) {
            // 0 when the survey is completed, 2 otherwise
            int status = eqSurveyWorker.isCompleted() ? 0 : 2;
            sendSurvey(eqSurveyWorker, status, servicesInOcm);
        } else {
            throw new EQTechnicalException(Integer.MAX_VALUE, "This survey haven't scenario ID");
        }


    }

    /**
     * Create a new {@link EQSurvey} for the Dialog Service<br>
     * This Survey is empty
     *
     * @param service Service from SDK
     * @param mode    Mode which is currently applied
     * @param surveyConfigId Config Survey Id
     * @return the new EQSurvey, or null if no configuration exists for this survey
     */
    public EQSurveyImpl createSurvey(EQService service, EQServiceMode mode, int surveyConfigId,
                                     String providerName) throws EQTechnicalException {

        //Create EQSurveyDB
        EQSurveyORM eqDBSurvey = new EQSurveyORM(service, mode, 0L, surveyConfigId, providerName);
        //The requestCode is generated from the survey configuration id
        int requestCode = surveyConfigId + 1000;
        eqDBSurvey.setRequestCode(requestCode);

        //We need to stock the current survey before trying to launch the current survey
        saveSurveyToDb(eqDBSurvey);

        //Get Survey Configuration in EQSurveyConfig
        SurveyConfiguration currentSurveyConfig = ((SurveyConfig) getConfig()).getSurveyConfiguration(surveyConfigId);

        EQSurveyImpl eqSurveyWorker = null;
        if (currentSurveyConfig != null) {
            //New EQSurvey with configuration from SDK
            //This EQSurvey is empty
            eqSurveyWorker = new EQSurveyImpl(eqDBSurvey.getSurveyId(),
                    new EQSurveyInternal(currentSurveyConfig),
                    requestCode);

            //Set Unique Id from the DB to get the Object for Timeout
            eqSurveyWorker.setUniqueId(eqDBSurvey.getId());

            // Ticket surveys get no timer; their row stays until they are sent or cancelled.
            if(service != EQService.TICKET) {
                //Init & start Timer for Surveys
                startTimeoutTimer(service, currentSurveyConfig.getTimeout(), eqSurveyWorker);
            }

            // Send broadcast that a new survey is available
            sendSurveyAvailable(new BundleObject(service, mode, eqSurveyWorker));
        }

        return eqSurveyWorker;
    }

    /**
     * Cancel the survey which is displayed
     */
    public void cancelEventQuestionnaireSurveys(int eventQuestionnaireId) throws Exception {

        // Matches event-questionnaire rows whose request code equals the given id. Only
        // SQLException is wrapped; other failures propagate as they are.
        Log2.debug("ACME-EQ-SURVEY", "cancelEventQuestionnaireSurvey : " + eventQuestionnaireId);

        DaoFactory daoFactory = daoProvider.getDaoFactory();

        try {
            for (DatabaseObject survey : daoFactory.getFromDataBase(EQSurveyORM.class)) {
                if(((EQSurveyORM) survey).getService() == EQService.EVENT_QUESTIONNAIRE &&
                        eventQuestionnaireId == ((EQSurveyORM) survey).getRequestCode()){
                    Log2.debug("ACME-EQ-SURVEY", "send cancel Event Questionnaire survey");
                    //Cancel survey
                    sendSurveyCancel(new BundleObject(((EQSurveyORM) survey).getId(),
                            ((EQSurveyORM) survey).getRequestCode()));
                    daoFactory.deleteFromDataBase(survey);

                    if(timers != null) {
                        // The timer is cancelled and removed on a copy, and the copy then replaces
                        // the field.
                        HashMap<Integer, SurveyTimer> tempHashMap = new HashMap<>(timers);
                        if(tempHashMap.containsKey(((EQSurveyORM) survey).getId())){
                            tempHashMap.get(((EQSurveyORM) survey).getId()).cancel();
                            tempHashMap.remove(((EQSurveyORM) survey).getId());
                        }
                        timers = tempHashMap;
                    } else {
                        Log2.warning("ACME-EQ-SURVEY", "Tried to cancel EventQuestionnaire Surveys while none was already registered");
                    }
                }
            }

        } catch (SQLException e) {
            Log2.debug("ACME-EQ-SURVEY", "Can't cancel surveys from DB : " + e);
            throw new EQTechnicalException(7000, "Failed to cancel survey %s", e);
        }

    }

    /**
     * Cancel the survey which is displayed
     */
    public void cancelSurveysForService(EQService service) throws EQTechnicalException {

        // Cancels every stored survey of this service: a cancel broadcast, the row deleted, and
        // its timer stopped if one exists. Any failure is wrapped as 7000.
        Log2.debug("ACME-EQ-SURVEY", "cancelSurveyForService : " + service);

        DaoFactory daoFactory = daoProvider.getDaoFactory();

        try {
            for (DatabaseObject survey : daoFactory.getFromDataBase(EQSurveyORM.class)) {
                if(((EQSurveyORM) survey).getService() == service){
                     //Cancel survey
                    sendSurveyCancel(new BundleObject(((EQSurveyORM) survey).getId(),
                            ((EQSurveyORM) survey).getRequestCode()));
                    daoFactory.deleteFromDataBase(survey);

                    if(timers != null) {
                        HashMap<Integer, SurveyTimer> tempHashMap = new HashMap<>(timers);
                        if(tempHashMap.containsKey(((EQSurveyORM) survey).getId())){
                            tempHashMap.get(((EQSurveyORM) survey).getId()).cancel();
                            tempHashMap.remove(((EQSurveyORM) survey).getId());
                        }
                        timers = tempHashMap;
                    } else {
                        Log2.warning("ACME-EQ-SURVEY", "Tried to cancel EventQuestionnaire Surveys while none was already registered");
                    }
                }
            }

        } catch (Exception e) {
            Log2.debug("ACME-EQ-SURVEY", "Can't cancel surveys from DB : " + e);
            throw new EQTechnicalException(7000, "Failed to cancel survey %s", e);
        }

    }

    /**
     * Get Survey from Dialog Service and send it as a broadcast,
     * so it can be handled by the client using this SDK
     *
     * @param service        Service asking for Survey
     * @param mode           Mode which is currently applied
     * @param phoneUsageTimeout  Phone Usage Time out
     * @param surveyConfigId Config Survey Id
     * @param requestCode    Errors Code
     * @param providerName   Provider Name
     */
    public void showSurvey(EQService service, EQServiceMode mode, Long phoneUsageTimeout,
                           int surveyConfigId, int requestCode, String providerName)
            throws EQTechnicalException {

        Log2.debug("ACME-EQ-SURVEY", "showSurvey asked by provider : " + providerName);

        //Create EQSurveyDB
        EQSurveyORM eqDBSurvey = new EQSurveyORM(service, mode, phoneUsageTimeout, surveyConfigId, providerName);
        eqDBSurvey.setRequestCode(requestCode);

        //Get Survey Configuration for the Survey
        SurveyConfiguration currentSurveyConfig = null;
        // A missing configuration only logs here. The row is still saved below, but no worker,
        // timer or broadcast follows.
        if(((SurveyConfig) getConfig()).getSurveyConfiguration(surveyConfigId) != null) {
            currentSurveyConfig = ((SurveyConfig) getConfig()).getSurveyConfiguration(surveyConfigId);
        } else {
            Log2.warning("ACME-EQ-SURVEY", "Failed to get Survey Configuration for TBQ");
        }

        //We need to stock the current survey before trying to launch the current survey
        saveSurveyToDb(eqDBSurvey);

        if (currentSurveyConfig != null) {
            //New EQSurvey with configuration from SDK
            //This EQSurvey is empty
            EQSurveyImpl eqSurveyWorker = new EQSurveyImpl(eqDBSurvey.getSurveyId(),
                    new EQSurveyInternal(currentSurveyConfig),
                    requestCode);

            //Set Unique Id from the DB to get the Object for Timeout
            eqSurveyWorker.setUniqueId(eqDBSurvey.getId());

            // Same rule as createSurvey: ticket surveys are never timed out.
            if(service != EQService.TICKET) {
                //Init & start Timer for Surveys
                startTimeoutTimer(service, currentSurveyConfig.getTimeout(), eqSurveyWorker);
            }

            //Get Scenario Id
            eqSurveyWorker.setScenarioId(eqDBSurvey.getScenarioId());

            // Send broadcast that a new survey is available
            sendSurveyAvailable(new BundleObject(service, mode, eqSurveyWorker));
        }


    }

    /**
     * Save Survey into the Application database
     *
     * @param surveyWorker EQSurvey from the SDK
     * @param dbSurvey     EQSurveyORM retrieve from Dialog
     */
    public void saveSurveyKpi(EQSurveyImpl surveyWorker, EQSurveyORM dbSurvey) {

        //No Service list in this mode
        buildSurveyKpi(surveyWorker,dbSurvey, null);

    }

    /**
     * Send survey for EventQuestionnaire as a broadcast,
     * so it can be handled by the client using this SDK
     *
     * @param surveyConfigId Survey to show
     * @param phoneTimeout  Survey getPhoneUsageTimeout
     * @param requestCode    Request code from Client APP
     * @param providerName   Provider Client APP
     * @param surveyTimeout phone Usage Time Out
     * @throws EQTechnicalException if the survey can't be saved to the DataBase
     */
    public void showEventQuestionnaireSurvey(EventQuestionnaire surveyConfigId,
                                             long phoneTimeout,
                                             int requestCode,
                                             String providerName,
                                             long surveyTimeout) throws EQTechnicalException {

        // The configuration is not checked for null here, unlike in showSurvey and createSurvey.
        // phoneTimeout is stored on the row, and surveyTimeout drives the timer.
        Log2.debug("ACME-EQ-SURVEY", "showEvenQuestionnaireSurvey asked by provider : " + providerName);

        //Create EQSurveyDB
        EQSurveyORM eqDBSurvey = new EQSurveyORM(EQService.EVENT_QUESTIONNAIRE,
                EQServiceMode.SSM, phoneTimeout, surveyConfigId.getSurveyId(), providerName);
        eqDBSurvey.setRequestCode(requestCode);

        //Get Survey Configuration for the Survey
        SurveyConfiguration currentSurveyConfig = ((SurveyConfig) getConfig()).getSurveyConfiguration(surveyConfigId.getSurveyId());

        //We need to stock the current survey before trying to launch the current survey
        saveSurveyToDb(eqDBSurvey);

        //New EQSurvey with configuration from SDK
        //This EQSurvey is empty
        EQSurveyImpl eqSurveyWorker = new EQSurveyImpl(eqDBSurvey.getSurveyId(),
                new EQSurveyInternal(currentSurveyConfig),
                requestCode);

        //Get Scenario Id
        eqSurveyWorker.setScenarioId(eqDBSurvey.getScenarioId());

        //Set Unique Id from the DB to get the Object for Timeout
        eqSurveyWorker.setUniqueId(eqDBSurvey.getId());
        //Set the Id of the current questionnaire
        eqSurveyWorker.setEventQuestionnaireIdentifier(surveyConfigId.getIdentifier());

        //Init & start Timer for Surveys
        if(surveyTimeout > 0) {
            // Reached only for a positive surveyTimeout; zero or a negative value starts no timer.
            startTimeoutTimer(EQService.EVENT_QUESTIONNAIRE, surveyTimeout, eqSurveyWorker);
        }

        // Send broadcast that a new survey is available
        sendSurveyAvailable(new BundleObject(EQService.EVENT_QUESTIONNAIRE,
                EQServiceMode.SSM, eqSurveyWorker));
    }

    /**
     * sSurveySuccess is the status handed to the provider's consumer: 0 completed, 1 timed out, 2
     * incomplete. It returns true or throws; it never returns false.
     */
    public boolean sendSurvey(EQSurveyImpl surveyWorker, int sSurveySuccess, String servicesInOcm) throws EQFunctionalException, EQTechnicalException {

        if(surveyWorker != null) {
            Log2.info("ACME-EQ-SURVEY", "sendSurvey : " + surveyWorker + " ; is complete : " + surveyWorker.isCompleted());

            //Stop the timer for this survey uniqueInternalId
            if(timers != null && timers.get(surveyWorker.getUniqueId()) != null) {
                // The timer is stopped before the row is read, so an answered survey cannot also
                // time out, even when the lookup below fails.
                timers.get(surveyWorker.getUniqueId()).stop();
                timers.get(surveyWorker.getUniqueId()).cancel();
                timers.remove(surveyWorker.getUniqueId());
            }
        } else {
            Log2.warning("ACME-EQ-SURVEY", "Try to save Survey with null value");
            throw new EQFunctionalException(11000, "Try to save Survey with null value");
        }

        //get previous survey info from DB
        EQSurveyORM dbSurvey = getSurveyFromDb(surveyWorker.getUniqueId());

        Log2.info("ACME-EQ-SURVEY", "Survey DB Object = " + dbSurvey);

        if (dbSurvey == null) {
            Log2.warning("ACME-EQ-SURVEY", "Failed to get EQSurveyORM from DataBase");
            // Raised when the row is already gone, for example after a timeout or cancel. The
            // timer was still removed above.
            throw new EQFunctionalException(11005, "Survey not found into DataBase, maybe already answered or timeout");
        }

        //Build save kpi
        if(dbSurvey.getServiceMode() == EQServiceMode.OCM) {
            // OCM-mode surveys are stored as a KPI here; other modes go to the consumer registered
            // under the row's provider name.
            buildSurveyKpi(surveyWorker, dbSurvey, servicesInOcm);
        } else if(dbSurvey.getProviderName() != null) {
            //Find provider name which generate the survey
            if(!surveyConsumers.isEmpty()) {
                //Send Survey to the correct provider
                if(surveyConsumers.keySet().contains(dbSurvey.getProviderName())){
                    surveyConsumers.get(dbSurvey.getProviderName()).consumeSurvey(surveyWorker, dbSurvey, sSurveySuccess);
                } else {
                    // With no matching consumer the answers are dropped; the row is still deleted
                    // below.
                    Log2.warning("ACME-EQ-SURVEY", "No SurveyConsumerInterfaces found for provider : " + dbSurvey.getProviderName());
                }
            } else {
                Log2.warning("ACME-EQ-SURVEY", "No SurveyConsumerInterfaces found to send surveyWorker");
            }
        } else {
            Log2.warning("ACME-EQ-SURVEY", "No Provider linked to this DB Object");
        }

        //Remove the used survey from DataBase
        removeSurveyFromDb(dbSurvey);

        return true;
    }

    public boolean unregisterSurveyConsumer(String walletTag) throws EQFunctionalException {

        Log2.debug("ACME-EQ-SURVEY", "unregisterSurveyConsumerInterface()");

        // An empty registry and an unknown tag both fail with code 11007.
        if(surveyConsumers.isEmpty()){
            Log2.warning("ACME-EQ-SURVEY", "No SurveyConsumerInterface found to be unregistered");
            throw new EQFunctionalException(11007, "No EQSurveyConsumerInterface registered");
        }

        if(!surveyConsumers.keySet().contains(walletTag)) {
            Log2.warning("ACME-EQ-SURVEY", "No SurveyConsumerInterfaces found for provider : " + walletTag);
            throw new EQFunctionalException(11007, "No EQSurveyConsumerInterface found for provider : " + walletTag);
        }

        surveyConsumers.remove(walletTag);

        return true;
    }

    /**
     * Null arguments throw IllegalArgumentException. A tag already registered throws 11006 and
     * keeps the existing consumer.
     */
    public boolean registerSurveyConsumer(String walletTag, SurveyConsumer surveyConsumer) throws EQFunctionalException {
        Log2.debug("ACME-EQ-SURVEY", "addSurveyConsumerInterface()");

        if (walletTag == null || surveyConsumer == null) {
            Log2.warning("ACME-EQ-SURVEY", "Null params, don't add survey consumer");
            throw new IllegalArgumentException();
        }

        //Server is already registered
        if (surveyConsumers.containsKey(walletTag)) {
            Log2.debug("ACME-EQ-SURVEY", "Provider already registered : " + walletTag);
            throw new EQFunctionalException(11006, "EQSurveyConsumerInterface already registered in EQSurveyService");
        } else {
            //Store the new survey consumer
            Log2.debug("ACME-EQ-SURVEY", "Add New Survey ConsumerInterface : " + walletTag);
            surveyConsumers.put(walletTag, surveyConsumer);
        }

        return true;
    }

    @Override
    public String getName() {
        // Name under which this KPI service is known.
        return "SURVEY";
    }

    /**
     * Class help to send in message
     */
    private class BundleObject implements Serializable {

        private int mSurveyId;
        private int mRequestCodeId;

        private EQSurvey mSurveyWorker;
        private EQService mService;
        private EQServiceMode mServiceMode;

        BundleObject(int id, int reqCodeId) {
            mSurveyId = id;
            mRequestCodeId = reqCodeId;
        }

        BundleObject(EQSurvey surveyWorker, int id) {
            this.mSurveyWorker = surveyWorker;
            this.mSurveyId = id;
        }

        BundleObject(EQService service, EQServiceMode mode, EQSurvey surveyWorker) {
            mService = service;
            mServiceMode = mode;
            mSurveyWorker = surveyWorker;
        }

        int getRequestCodeId() {
            return mRequestCodeId;
        }

        public EQService getService() {
            return mService;
        }

        EQServiceMode getServiceMode() {
            return mServiceMode;
        }

        public int getSurveyId() {
            return mSurveyId;
        }

        EQSurvey getSurveyWorker() {
            return mSurveyWorker;
        }
    }


}
