/*
 * Runs the lifecycle of surveys offered to the user. createSurvey and showSurvey store an
 * EQSurveyORM record, build a Section from the survey's configuration entry, start a timeout timer
 * for every service except TICKET and broadcast that a new survey is available. Answers come back
 * through handleRequest into sendSurvey, which stops the timer, reloads the stored record, hands
 * the answers to the KPI pipeline (OCM mode) or to the consumer registered under the record's
 * provider name, and deletes the record. Timeouts reach a TimeoutHandler running on the given
 * looper, which broadcasts a timeout event and sends the survey with reason 1.
 */
package app.survey2;

import app.error.SurveyException;
import com.v3d.equalcore.external.EQServiceMode;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.v3d.equalcore.internal.kpi.survey.EQSurveyAnswerKpi;
import com.v3d.equalcore.internal.kpi.survey.EQSurveyKpi;
import com.v3d.equalcore.internal.kpi.survey.EQSurveyQuestionKpi;
import com.v3d.equalcore.internal.survey.service.EQSurveyORM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import app.db.DatabaseSession;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import app.kpi3.ConsumerException;
import app.kpi3.BroadcastSender;
import app.kpi3.BaseManager;
import app.kpi3.BundleBuilder;
import app.kpi3.KpiEnvelopeDispatcher;
import app.kpi3.KpiWrapper;
import app.kpi3.LicenseGenerator;
import app.kpi3.ManagerRegistry;
import app.kpi3.NetworkStateSnapshot;
import app.kpi3.RequestHandler;
import app.kpi3.ResultMap;
import app.kpi3.SurveyTimeoutTimer;
import app.provider2.ProtocolType;
import app.survey.SurveyParcelable;
import app.survey.SurveyStorer;
import app.surveyresult.SurveyEntry;
import util.log.Log2;

public class SurveyService extends BaseManager implements RequestHandler {
    /**
     * Gives access to the DAO session used for every read, save and delete of survey records, and
     * is passed along when KPI envelopes are posted.
     */
    private final ManagerRegistry database;
    /**
     * Maps provider name to SurveyStorer; sendSurvey looks up the consumer by the provider name
     * stored in the survey record.
     */
    private final HashMap consumers = new HashMap<>();
    /**
     * Only used to read the DQA id stamped on each survey KPI.
     */
    private final LicenseGenerator config2;
    /**
     * Looper on which the lazily created TimeoutHandler runs its timeout callbacks.
     */
    private final Looper looper;

    private final BroadcastSender broadcaster;
    /**
     * One running SurveyTimeoutTimer per survey, keyed by the Section's order value; created on
     * the first timer start, so it is null until then.
     */
    private HashMap timers;
    /**
     * Created once, on the first timer start, and shared by all timers.
     */
    private TimeoutHandler timeoutHandler;

    /**
     * Carries what a broadcast needs: the new-survey constructor fills service, mode and survey,
     * the timeout constructor only survey and database id, leaving service and mode null.
     */
    private class SurveyEvent implements Serializable {
        private SurveyParcelable survey;
        private int surveyDbId;
        private ProtocolType service;
        private EQServiceMode mode;

        SurveyEvent(SurveyParcelable survey, int surveyDbId) {
            this.survey = survey;
            this.surveyDbId = surveyDbId;
        }

        SurveyEvent(ProtocolType service, EQServiceMode mode, SurveyParcelable survey) {
            this.service = service;
            this.mode = mode;
            this.survey = survey;
        }

        EQServiceMode getMode() {
            return mode;
        }

        public int getSurveyDbId() {
            return surveyDbId;
        }

        SurveyParcelable getSurvey() {
            return survey;
        }

        public ProtocolType getService() {
            return service;
        }
    }

    public SurveyService(
            Context appContext,
            ManagerRegistry database,
            ResultMap config,
            BroadcastSender broadcaster,
            Looper looper,
            LicenseGenerator config2) {
        super(appContext, config);
        this.database = database;
        this.broadcaster = broadcaster;
        this.looper = looper;

        this.config2 = config2;
    }

    /**
     * Saves a record with scenario id 0, then builds a Section from the survey's configuration
     * entry; returns null when no entry exists, in which case the saved record stays in the
     * database and nothing is broadcast. The section's order is set to the record's database id so
     * sendSurvey and the timeout handler can find the record again.
     */
    public Section createSurvey(ProtocolType service,
                                EQServiceMode mode,
                                int surveyId,
                                String providerName) throws SurveyException {
        EQSurveyORM survey = new EQSurveyORM(service, mode, new Long(0), surveyId, providerName);

        //RequestCode = surveyID +1000
        int requestCode = surveyId + 1000;
        survey.setRequestCode(requestCode);
        // Saving first means a database failure throws SurveyException before any section, timer
        // or broadcast exists.
        saveSurveyToDb(survey);

        Section ret = null;
        NetworkStateSnapshot surveyConf = ((ResultMap) getConfig()).getEntry(surveyId);
        if (surveyConf != null) {
            ret = new Section(survey.getSurveyId(), new SurveyInfo(surveyConf), requestCode);

            if (service != ProtocolType.TICKET) {
                // TICKET surveys get no timer; every other service gets one for the entry's
                // period.
                initTimeOutTimer(service, surveyConf.getPeriod(), ret);
            }
            ret.setOrder(survey.getId());

            sendSurveyAvailable(new SurveyEvent(service, mode, ret));
        }
        return ret;
    }

    /**
     * Pushes the answers to the KPI pipeline directly, with no OCM service list, without touching
     * timers or deleting the record.
     */
    public void saveSurveyKpi(Section surveyWorker, EQSurveyORM surveyDBObject) {
        sendSurveyKpi(surveyWorker, surveyDBObject, null);
    }

    /**
     * Same flow as createSurvey but with a caller-supplied scenario id and request code, no return
     * value, and the scenario id copied into the section's timestamp, which handleRequest later
     * requires to be positive.
     */
    public void showSurvey(ProtocolType service,
                           EQServiceMode mode,
                           Long ScenarioId,
                           int surveyId,
                           int requestCode,
                           String providerName)
            throws SurveyException {
        Log2.debug("V3D-EQ-SURVEY", "showSurvey asked by provider : " + providerName);
        EQSurveyORM survey = new EQSurveyORM(service, mode, ScenarioId, surveyId, providerName);
        survey.setRequestCode(requestCode);

        NetworkStateSnapshot surveyConf = null;
        if (((ResultMap) getConfig()).getEntry(surveyId) != null) {
            surveyConf = ((ResultMap) getConfig()).getEntry(surveyId);
        } else {
            // A missing entry is only logged: the record is still saved below, but no section,
            // timer or broadcast follows.
            Log2.warning(
                    "V3D-EQ-SURVEY",
                    "Failed to get Survey Configuration for TBQ");
        }

        saveSurveyToDb(survey);
        if (surveyConf != null) {
            Section ret =
                    new Section(survey.getSurveyId(), new SurveyInfo(surveyConf), requestCode);
            if (service != ProtocolType.TICKET) {
                initTimeOutTimer(service, surveyConf.getPeriod(), ret);
            }
            // handleRequest rejects sections whose timestamp is not positive, so this scenario id
            // decides whether answers can come back through it.
            ret.setTimestamp(survey.getScenarioId());
            ret.setOrder(survey.getId());

            sendSurveyAvailable(new SurveyEvent(service, mode, ret));
        }
    }

    /**
     * Throws ConsumerException 11007 both when no consumer is registered at all and when this name
     * is unknown; otherwise removes it and returns true.
     */
    public boolean unregisterSurveyConsumer(String providerName)
            throws ConsumerException {
        Log2.debug("V3D-EQ-SURVEY", "unregisterSurveyConsumerInterface()");
        if (consumers.isEmpty()) {
            Log2.warning(
                    "V3D-EQ-SURVEY",
                    "No SurveyConsumerInterface found to be unregistered");
            throw new ConsumerException(11007,
                    "No EQSurveyConsumerInterface registered");
        }
        if (!consumers.keySet().contains(providerName)) {
            Log2.warning(
                    "V3D-EQ-SURVEY",
                    "No SurveyConsumerInterfaces found for provider : " + providerName);
            throw new ConsumerException(11007,
                    "No EQSurveyConsumerInterface found for provider : " + providerName);
        }
        consumers.remove(providerName);
        return true;
    }

    /**
     * Names are unique: a second registration under the same name throws 11006 and keeps the first
     * consumer.
     */
    public boolean registerSurveyConsumer(
            String name, SurveyStorer consumer) throws ConsumerException {
        Log2.debug("V3D-EQ-SURVEY", "addSurveyConsumerInterface()");

        // Null arguments throw IllegalArgumentException rather than ConsumerException.
        if ((name == null) || (consumer == null)) {
            Log2.warning(
                    "V3D-EQ-SURVEY", "Null params, don't add survey consumer");
            throw new IllegalArgumentException();
        }
        if (consumers.containsKey(name)) {
            Log2.debug(
                    "V3D-EQ-SURVEY", "Provider already registered : " + name);
            throw new ConsumerException(11006,
                    "EQSurveyConsumerInterface already registered in EQSurveyService");
        }
        Log2.debug("V3D-EQ-SURVEY", "Add New Survey ConsumerInterface : " + name);
        consumers.put(name, consumer);
        return true;
    }

    /**
     * @param surveyWorker Answered survey to send
     * @throws ConsumerException Thrown if the survey is null or not found in the database
     */
    public boolean sendSurvey(Section surveyWorker, int reason, String servicesInOcm)
            throws ConsumerException, SurveyException {
        if (surveyWorker == null) {
            Log2.warning(
                    "V3D-EQ-SURVEY", "Try to save Survey with null value");
            throw new ConsumerException(11000,
                    "Try to save Survey with null value");
        }
        Log2.verbose(
                "V3D-EQ-SURVEY",
                "sendSurvey : " + surveyWorker + " ; is complete : " + surveyWorker.isRequired());

        // Stops and cancels the pending timer and drops it from the map before the record is
        // touched; sections with no stored timer skip this.
        if ((timers != null) && (timers.get(surveyWorker.getOrder()) != null)) {
            ((SurveyTimeoutTimer) timers.get(surveyWorker.getOrder())).stopTimer();
            ((SurveyTimeoutTimer) timers.get(surveyWorker.getOrder())).cancelTimeout();
            timers.remove(surveyWorker.getOrder());
        }
        // The section's order is the database id of its record; a missing record means the survey
        // was already answered or expired, reported as 11005.
        EQSurveyORM surveyDBObject = getSurveyFromDB(surveyWorker.getOrder());
        Log2.verbose(
                "V3D-EQ-SURVEY", "Survey DB Object = " + surveyDBObject);

        if (surveyDBObject == null) {
            Log2.warning(
                    "V3D-EQ-SURVEY",
                    "Failed to get EQSurveyORM from DataBase");
            throw new ConsumerException(11005,
                    "Survey not found into DataBase, maybe already answered or timeout");
        } else {
            // OCM surveys go to the KPI pipeline; other modes go to the consumer registered for
            // the record's provider name, and a missing consumer or provider is only logged.
            if (surveyDBObject.getServiceMode() == EQServiceMode.OCM) {
                sendSurveyKpi(surveyWorker, surveyDBObject, servicesInOcm);
            } else if (surveyDBObject.getProviderName() != null) {
                if (!consumers.isEmpty()) {
                    if (consumers.keySet().contains(surveyDBObject.getProviderName())) {
                        SurveyStorer consumer =
                                (SurveyStorer) consumers.get(surveyDBObject.getProviderName());
                        // reason is passed through unchanged: 0 complete or 2 not complete from
                        // handleRequest, 1 from the timeout handler.
                        consumer.saveSurvey(surveyWorker, surveyDBObject, reason);
                    } else {
                        Log2.warning(
                                "V3D-EQ-SURVEY",
                                "No SurveyConsumerInterfaces found for provider : "
                                        + surveyDBObject.getProviderName());
                    }
                } else {
                    Log2.warning(
                            "V3D-EQ-SURVEY",
                            "No SurveyConsumerInterfaces found to send surveyWorker");
                }
            } else {
                Log2.warning("V3D-EQ-SURVEY", "No Provider linked to this DB Object");
            }
            // Reached for every existing record whatever the routing outcome, so the record is
            // deleted and true returned even when no consumer received the answers; a delete
            // failure is only logged.
            removeSurveyFromDB(surveyDBObject);
            return true;
        }
    }

    @Override
    public void handleRequest(SurveyParcelable surveyParcelable, String servicesInOcm)
            throws ConsumerException, SurveyException {
        Log2.verbose(
                "V3D-EQ-SURVEY", "send(" + surveyParcelable + ")");
        // The cast throws ClassCastException for any SurveyParcelable that is not a Section.
        Section section = (Section) surveyParcelable;

        // A positive timestamp holds the scenario id set by showSurvey; anything else is refused
        // with SurveyException.
        if (section.getTimestamp() > 0) {
            // reason: 0 complete, 1 timeout, 2 not complete
            int reason = section.isRequired() ? 0 : 2;
            sendSurvey(section, reason, servicesInOcm);
        } else {
            throw new SurveyException(Integer.MAX_VALUE, "This survey haven't scenario ID");
        }
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onStop(EQKpiEvents event)  {
    }

    @Override
    public String getName() {
        return "SURVEY";
    }

    /**
     * Any DAO failure becomes SurveyException 7000; callers check the returned record for null.
     */
    private EQSurveyORM getSurveyFromDB(int surveyId) throws SurveyException {
        Log2.verbose("V3D-EQ-SURVEY", "getSurveyFromDB");
        DatabaseSession daoManager = database.getDaoManager();
        try {
            return (EQSurveyORM) daoManager.findById(EQSurveyORM.class, surveyId);
        } catch (Exception e) {
            Log2.debug("V3D-EQ-SURVEY", e.toString());
            throw new SurveyException(7000,
                    "Failed to get Survey from DataBase : ", e);
        }
    }

    /**
     * Errors are logged and swallowed, so a second delete of the same record, as in the timeout
     * path, does not throw.
     */
    private void removeSurveyFromDB(EQSurveyORM surveyDBObject) {
        Log2.verbose("V3D-EQ-SURVEY", "removeSurveyFromDB");
        DatabaseSession daoManager = database.getDaoManager();
        try {
            daoManager.delete(surveyDBObject);
        } catch (Exception e) {
            Log2.debug("V3D-EQ-SURVEY", e.toString());
        }
    }

    /**
     * Builds one EQSurveyKpi only for a non-leaf section; a leaf section is logged as empty and
     * nothing is posted.
     */
    private void sendSurveyKpi(Section surveyWorker, EQSurveyORM surveyDBObject, String servicesInOcm) {
        Log2.verbose("V3D-EQ-SURVEY", "fillSurveyKpi");
        if (!surveyWorker.isLeaf()) {
            EQSurveyKpi eqSurveyKpi = new EQSurveyKpi();

            eqSurveyKpi.setDqaId(this.config2.getSettings().getDqaId());
            // Each item becomes a question/answer pair indexed from 0 in the order getItems
            // returns them.
            int counter = 0;
            for (SurveyEntry finalAnswer : (ArrayList<SurveyEntry>) surveyWorker.getItems()) {
                Question2 question2 = finalAnswer.getQuestion();
                Answer2 answer = finalAnswer.getAnswer();

                // A non-empty comment replaces the answer label, e.g. answer 3 labelled Other with
                // comment slow is reported as 3, slow.
                if (TextUtils.isEmpty(answer.getComment())) {
                    eqSurveyKpi.addQuestionsResponses(counter, new EQSurveyQuestionKpi(
                            question2.getId(), question2.getLabel(),
                            new EQSurveyAnswerKpi(answer.getId(), answer.getLabel(), answer.isFreeText())));
                } else {
                    eqSurveyKpi.addQuestionsResponses(counter, new EQSurveyQuestionKpi(
                            question2.getId(), question2.getLabel(),
                            new EQSurveyAnswerKpi(answer.getId(), answer.getComment(), answer.isFreeText())));
                }
                counter++;
            }

            // Prefers the scenario id stored in the record; for 0 or negative it falls back to the
            // section timestamp.
            if (surveyDBObject.getScenarioId() > 0) {
                eqSurveyKpi.setScenarioId(surveyDBObject.getScenarioId());
            } else {
                eqSurveyKpi.setScenarioId(surveyWorker.getTimestamp());
            }

            eqSurveyKpi.setService(surveyDBObject.getService());
            eqSurveyKpi.setServiceMode(surveyDBObject.getServiceMode());
            eqSurveyKpi.setSurveyId(surveyDBObject.getSurveyId());
            if(servicesInOcm != null) {
                eqSurveyKpi.setServicesInOcm(servicesInOcm);
            }

            Log2.debug("V3D-EQ-SURVEY", "Save Survey Kpi : " + eqSurveyKpi);
            Bundle ext = new Bundle();
            ext.putSerializable("isResult", Boolean.FALSE);
            KpiEnvelopeDispatcher.postEnvelope(
                    new KpiWrapper(eqSurveyKpi, ext),
                    database);
        } else {
            Log2.debug("V3D-EQ-SURVEY", "Survey Empty");
        }
    }

    /**
     * Service and mode are sent as enum ordinals, so receivers must decode them with the same
     * constant order; reordering either enum changes the numbers. Needs an event built with the
     * service and mode constructor, as both callers use.
     */
    private void sendSurveyAvailable(SurveyEvent event) {
        Log2.debug("V3D-EQ-SURVEY", "sendSurveyAvailable()");
        Bundle ext =
                new BundleBuilder()
                        .withParcelable("com.v3d.eqcore.equalone.EXTRA_SURVEY", event.getSurvey())
                        .withInt("com.v3d.eqcore.equalone.EXTRA_SERVICE", event.getService().ordinal())
                        .withInt("com.v3d.eqcore.equalone.EXTRA_MODE", event.getMode().ordinal())
                        .getBundle();

        broadcaster.sendWithExtras(getAppContext(), "com.v3d.equalone.ACTION_NEW_SURVEY", ext);
    }

    /**
     * Creates the timer map and handler on first use, then starts a SurveyTimeoutTimer on the
     * shared handler and stores it under the section's order, where a later put under the same key
     * replaces the map entry. Sections without content get no timer.
     */
    private void initTimeOutTimer(ProtocolType service, long timeOut, Section newSurvey) {
        Log2.verbose("V3D-EQ-SURVEY", "initTimeOutTimer");
        if (timers == null) {
            timers = new HashMap();
        }
        if (timeoutHandler == null) {
            initTimeoutHandler();
        }

        if ((newSurvey != null) && (newSurvey.getContent() != null)) {
            SurveyTimeoutTimer timer = new SurveyTimeoutTimer();
            timer.startTimeout(timeoutHandler, newSurvey, timeOut);
            timers.put(newSurvey.getOrder(), timer);
        } else {
            Log2.warning(
                    "V3D-EQ-SURVEY", "Can't start timer because of NPE");
        }
    }

    private void saveSurveyToDb(EQSurveyORM newSurvey) throws SurveyException {
        DatabaseSession daoManager = database.getDaoManager();
        Log2.verbose("V3D-EQ-SURVEY","saveSurveyToDB : " + newSurvey);
        try {
            daoManager.save(newSurvey);
        }catch (Exception e){
            Log2.debug("V3D-EQ-SURVEY", e.toString());
            throw new SurveyException(7000, "Failed to save survey to DataBase", e);
        }
    }

    /**
     * Unlike the new-survey broadcast, EXTRA_SURVEY here holds the record's database id as an int,
     * paired with the event name TIMEOUT.
     */
    private void sendSurveyTimeout(SurveyEvent event) {
        Log2.debug("V3D-EQ-SURVEY","sendSurveyTimeout()");

        Bundle ext =
                new BundleBuilder()
                        .withInt("com.v3d.eqcore.equalone.EXTRA_SURVEY", event.getSurveyDbId())
                        .withString("com.v3d.eqcore.equalone.EXTRA_EVENT", "TIMEOUT")
                        .getBundle();
        broadcaster.sendWithExtras(getAppContext(), "com.v3d.equalone.ACTION_SURVEY_EVENT", ext);
    }

    /**
     * Builds the handler whose onTimeout runs on the looper thread: it reloads the record by the
     * section's order, rebuilds a Section from the stored survey id and request code, broadcasts
     * the timeout and sends the survey with reason 1.
     */
    private void initTimeoutHandler() {
        timeoutHandler =
                new TimeoutHandler(looper) {
                    @Override
                    public void onTimeout(final Section section) {
                        if (section != null && section.getContent() != null) {
                            Log2.debug("V3D-EQ-SURVEY", "onTimeOutReached for survey : "
                                    + section + " Unique id =  " + section.getOrder());

                            try {
                                // Get Survey Object from Database with its unique ID
                                EQSurveyORM orm = getSurveyFromDB(section.getOrder());
                                NetworkStateSnapshot surveyConf =
                                        ((ResultMap) (SurveyService.this.getConfig())).getEntry(section.getContent().getId());

                                if (orm != null) {
                                    Log2.info("V3D-EQ-SURVEY", "Got Survey Object from DB : " + orm);

                                    Section expiredSurvey = new Section(
                                            orm.getSurveyId(),
                                            new SurveyInfo(surveyConf),
                                            orm.getRequestCode());
                                    expiredSurvey.setOrder(orm.getId());
                                    sendSurveyTimeout(new SurveyEvent(expiredSurvey, orm.getId()));
                                    try {
                                        // A ConsumerException, such as a record already deleted,
                                        // is only logged; the finally block deletes the record
                                        // again whether sending succeeded or not.
                                        sendSurvey(expiredSurvey, 1, null);
                                    } catch (ConsumerException ex) {
                                        Log2.info("V3D-EQ-SURVEY", "Failed to send survey after timeout: " + ex);
                                    } finally {
                                        removeSurveyFromDB(orm);
                                    }
                                } else {
                                    Log2.warning("V3D-EQ-SURVEY", "Failed to get Survey in DataBase that timedOut : " + section.getContent().getId());
                                }
                            } catch (SurveyException e) {
                                Log2.debug("V3D-EQ-SURVEY", e.toString());
                            }
                        }
                    }
                };
    }
}
