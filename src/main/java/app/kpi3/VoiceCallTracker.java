/*
 * Measures one voice call from its start to its final KPI record. The constructor captures a start
 * radio snapshot for each SIM slot, starts the optional ping and location collection, and samples
 * audio mode and call state every second. During the call, telephony callbacks, deliverSnapshot
 * and the package setters record bearer changes and call timestamps. At the end, stopCall fills in
 * missing times, prepareRadioInfoEnd captures the end radio for each slot and stops listening, and
 * finalizeSession3 turns the stored times, radio history and tracker rules into durations, call
 * type and end status. finalizeSession3 reads the end radios, so prepareRadioInfoEnd must run
 * before it, or the radio analysis is skipped.
 */
package app.kpi3;

import app.dispatch.AlarmScheduler;
import com.v3d.equalcore.external.EQServiceMode;
import app.event.BearerChangedEvent;
import app.event.RadioBearerChangedEvent;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;

import util.log.Log2;
import app.dispatch.IdentifierType;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.base.EQVoiceKpi;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;
import com.v3d.equalcore.internal.kpi.enums.EQMultiRabStatus;
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;
import com.v3d.equalcore.internal.kpi.part.EQRadioEventKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

class VoiceCallTracker  implements KpiProvider {


	private static final String TAG = "V3D-EQ-VOICE-SLM";

	private final Context appContext;

	private boolean ignoreCall;
	private boolean doubleCallFlag = false;
	/**
	 * Keeps the first non-null number passed to setPhoneNumber; finalizeSession3 uses it for
	 * call-log lookups and, subject to privacy filters, writes it into the KPI.
	 */
	private String phoneNumber;




	/**
	 * Both maps are keyed by SIM slot index: start entries are filled in the constructor and end
	 * entries in prepareRadioInfoEnd, and finalizeSession3 picks the pair for the slot the call
	 * used.
	 */
	private final SparseArray<EQRadioKpiPart> radioInfoStartBySim;
	private final SparseArray<EQRadioKpiPart> radioInfoEndBySim;

	private int callState;

	private long alertingTime = 0L;

	private boolean volteCall;
	private long dialTime ;
	private long setupTime ;
	private long offhookTime;
	private long hangUpTime;
	
	private long pickUpTime;

	/**
	 * Each list gains one sample per second from the timer and is read only by tracker rules of
	 * type 5 in applyVoiceRule.
	 */
	private ArrayList<Integer> callStateHistory = new ArrayList<Integer>();
	private ArrayList<Integer> audioModeHistory = new ArrayList<Integer>();

	private final KpiProviderHost2 kpiCollector;

	/**
	 * Rebuilt by analyseCall2 and written into the KPI as its termination code; it stays empty
	 * when that analysis does not run.
	 */
	private StringBuffer terminationCodes = new StringBuffer();

	/**
	 * Starts empty in the constructor, gains codes from addErrors, and is passed to every
	 * non-type-5 rule evaluation.
	 */
	private ArrayList errorList;

	/**
	 * Stays null unless the tracker is enabled and rule 2 is set; analyseCall2 and stopCall check
	 * for null before using it.
	 */
	private PingScheduler pingTask;
	



	private final CallTypeResolver volteDetector;

	private EQVoiceKpi voiceKpi;

	private Timer timer;

	private final SettingsSnapshot configuration;

	private TelephonyManager telephonyManager;

	private final ExtraCollectScheduler periodicCollector;

	private final VoiceStatusResolver callTypeResolver;

	private final VowifiTimeCalculator radioStateListener;

	private final CallDurationCollector networkStateTracker;
	private final BaseProvider simSlots;
	private final KpiPartRegistry radioCollector;
	private final AlarmScheduler privacyFlags;
	
	
	EQDirection direction;

	private final CallLogReader callLogReader;
	
	private final NetworkStateChecker networkStateChecker;

	private final VoiceKpiProcessor kpiSink;
	
	private final HandOverCollector callEventHandler;

	private int sessionId;

	private OptionalValue subscriptionInfo;


	VoiceCallTracker(final Context context, 
			final SettingsSnapshot configuration, 
			final EQServiceMode appSettings, 
			final EQDirection direction, 
			final int sessionId, 
			final long requestTime, 
			final long sampleTime,
			final EQVoiceKpi kpi, 
			
			final VowifiTimeCalculator vowifiCalculator,
			final VoiceStatusResolver callTypeResolver,
			final CallDurationCollector callMonitor,
			final CallTypeResolver volteDetector,
			final NetworkStateChecker networkStateChecker,
			final VoiceKpiProcessor kpiSink, 
			final ExtraCollectScheduler periodicCollector,
			final KpiProviderHost2 kpiCollector, 
			final BaseProvider simSlots, 
			final HandOverCollector callEventHandler,
			final AlarmScheduler privacyFlags) {
	
		this.appContext = context.getApplicationContext();
		this.radioStateListener = vowifiCalculator;
		this.callTypeResolver = callTypeResolver;
		this.networkStateTracker = callMonitor;
		this.volteDetector = volteDetector;
		this.configuration = configuration;
		this.direction = direction;
		this.networkStateChecker = networkStateChecker;
		this.kpiSink = kpiSink;
		this.periodicCollector = periodicCollector;
		this.sessionId = sessionId;
		this.voiceKpi = kpi;
		this.privacyFlags = privacyFlags;
		this.callEventHandler = callEventHandler;

		radioInfoStartBySim = new SparseArray<EQRadioKpiPart>();
		radioInfoEndBySim = new SparseArray<EQRadioKpiPart>();
		this.kpiCollector = kpiCollector;
		
		this.simSlots = simSlots;

		// Fills the shared KPI's start fields first; the loop below builds a throwaway voice KPI
		// per SIM only to read its start radio snapshot.
		KpiManager.getInstance().fillFullStartDefault(voiceKpi,requestTime, sampleTime, kpiCollector);

		for(SubscriptionInfo2 subscriptionInfo : (List<SubscriptionInfo2>) simSlots.getSubscriptionList()){
			EQKpiBase kpiBase = new EQVoiceKpi(appSettings);
			KpiManager.getInstance().fillStartWithIteration(kpiBase, requestTime, sampleTime, 0, subscriptionInfo.getSlotIndex(), kpiCollector);
			radioInfoStartBySim.put(subscriptionInfo.getSlotIndex(), kpiBase.getRadioInfoStart());
		}
		


		
		radioCollector = new KpiPartRegistry(kpiCollector, simSlots.getSubscriptionList());

		callLogReader = new CallLogReader();

		registerPhoneListener();

		// Location and activity collection start only when the key setting is enabled and its mode
		// is exactly 3.
		if (configuration.getKey().isEnabled() && configuration.getKey().getMode() == 3) {
			kpiCollector.startCollecting(voiceKpi.getGpsInfos());
			kpiCollector.startCollecting(voiceKpi.getActivity());
		}

		// Hands this tracker to the collector as a provider; finishSession later undoes this with
		// dispatchStopEvent.
		kpiCollector.dispatchEvent(this);

		voiceKpi.getVoiceKpiPart().setDirection(direction.getKey()); 

		errorList = new ArrayList<>();

		radioCollector.createParts();


		// rule 2 carries the ping settings
		if(configuration.getTracker().isEnabledState() && configuration.getTracker().hasValue(2)){

			pingTask = new PingScheduler(kpiCollector);

			VoiceCoverageEvaluator evaluator = configuration.getTracker().getRuleAt(2);
			if(evaluator != null){

				String pingServer = evaluator.getConfig("PING_SERVER");
				Integer pingDelay = evaluator.getConfigInt("PING_DELAY");
				Integer pingTimeout = evaluator.getConfigInt("PING_TIMEOUT");
				// A missing delay or timeout becomes 0, and pingServer refuses non-positive
				// values, so either missing setting means no ping runs.
				pingServer(pingTask, pingServer, pingDelay != null ? pingDelay.intValue() : 0, pingTimeout != null ? pingTimeout.intValue() : 0 );
			}
		}
		else{
			Log2.info(TAG, "Ping is disabled in the DQA settings");
		}



		final AudioManager audioManager=  (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
		final TelephonyManager telephony =  (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
		// The timer guard keeps one sampler per tracker. Each list gains one entry per second
		// until stopCall or cancelTimer cancels the timer.
		if(audioManager != null && telephony != null && timer == null){

			// sample audio mode and call state every second
			timer = new Timer();
			// The initial delay of 0 means the first sample is taken at once, so even a very short
			// call gets at least one entry in each history.
			timer.scheduleAtFixedRate(new TimerTask() {


				@Override
				public void run() {

					getAudioModeHistory().add(audioManager.getMode());
					Log2.info(TAG, TelephonyLabels.describeAudioMode(audioManager.getMode()));

					getCallStateHistory().add(telephony.getCallState());
					Log2.debug(TAG, TelephonyLabels.describeCallState(telephony.getCallState()));

				}
			}, 0, 1000);

		}
	}

	/**
	 * Registered by registerPhoneListener; only data activity has an effect, and NONE or DORMANT
	 * activity leaves the multi-RAB status unchanged.
	 */
	private PhoneStateListener phoneStateListener = new PhoneStateListener() {

		@Override
		public void onDataActivity(int direction) {
			Log2.verbose(TAG,"onDataActivity (" + direction + ")");

			if(direction == TelephonyManager.DATA_ACTIVITY_INOUT || direction == TelephonyManager.DATA_ACTIVITY_IN || direction == TelephonyManager.DATA_ACTIVITY_OUT)
			{
				boolean isDataEnable = false;

				try
				{
					// Any traffic during the call marks data as detected if mobile data is on; if
					// the setting cannot be read, the failure is treated as data disabled by the
					// user.
					isDataEnable = NetworkUtils.isMobileDataEnabled(getContext().getApplicationContext());

					if(isDataEnable)
					{
						getVoiceKpi().getVoiceKpiPart().setMultiRab(EQMultiRabStatus.DATA_DETECTED);
					}
					else{
						getVoiceKpi().getVoiceKpiPart().setMultiRab(EQMultiRabStatus.DATA_DISABLED_BY_USER);
					}

				}
				catch(Exception e)
				{
					Log2.warning(TAG, "can't detect Data on android settings");
					getVoiceKpi().getVoiceKpiPart().setMultiRab(EQMultiRabStatus.DATA_DISABLED_BY_USER);

				}

			}

		}

		@Override
		public void onDataConnectionStateChanged(int state, int networkType) {
		}
	};

	/**
	 * Returns false for a null KPI. Otherwise the radio counts when its timestamp is before
	 * hang-up plus the tracker level: with hang-up 10000 and level 5000, a radio at 14999 counts
	 * and one at 15000 does not.
	 */
	private boolean isCollectedDuringExtraTime(EQVoiceKpi kpi, EQRadioKpiPart radioInfo, long hangUpTime, SettingsSnapshot configuration) {

		Log2.verbose(TAG, "isCollectedDuringExtraTime(" + radioInfo + ")");
		return kpi != null && configuration.getTracker().isEnabledState() && radioInfo.getTimestamp() < hangUpTime + configuration.getTracker().getLevel();
	}

	private boolean dataStateChanged(EQRadioKpiPart radioInfo, EQRadioKpiPart reference) {
		return !radioInfo.getDataState().equals(reference.getDataState());
	}

	private boolean netStateChanged(EQRadioKpiPart radioInfo, EQRadioKpiPart reference) {
		return !radioInfo.getNetState().equals(reference.getNetState());
	}

	/**
	 * A change in either the cell id or the LAC counts as a cell change, even when the other value
	 * is the same.
	 */
	private boolean cellChanged(EQRadioKpiPart radioInfo, EQRadioKpiPart reference) {
		return radioInfo.getCellId() != reference.getCellId() || radioInfo.getLac() != reference.getLac();
	}

	// both technologies must be known to count as a change
	private boolean technologyChanged(EQRadioKpiPart radioInfo, EQRadioKpiPart reference) {
		EQNetworkType technology = radioInfo.getTechnology();
		EQNetworkType unknown = EQNetworkType.UNKNOWN;
		return !technology.equals(unknown) && !reference.getTechnology().equals(unknown)
				&& !radioInfo.getTechnology().equals(reference.getTechnology());
	}

	private Context getContext() {
		return appContext;
	}

	private EQVoiceKpi getVoiceKpi() {
		return voiceKpi;
	}

	private void registerPhoneListener() {

		telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_DATA_ACTIVITY | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE | PhoneStateListener.LISTEN_SERVICE_STATE);

	}

	private ArrayList getCallStateHistory() {
		return callStateHistory;
	}

	private ArrayList getAudioModeHistory() {
		return audioModeHistory;
	}

	/**
	 * A null evaluator returns 1, which computeEndStatus treats as a passed rule. Type 5 rules
	 * judge the sampled audio and call-state histories; all other rule types get the tracker rule,
	 * ping task, errors and both radio histories.
	 */
	private int applyVoiceRule(VoiceCoverageEvaluator evaluator, EQVoiceKpi voiceSession, ArrayList radioSnapshots, ArrayList timestampedSnapshots) {

		Log2.verbose(TAG, "applyVoiceRule : " + evaluator);
		if(evaluator != null)
		{

			if(evaluator.getType() == 5){

				return evaluator.evaluateOutgoing(voiceSession, getAudioModeHistory(), getCallStateHistory());
			}
			else{

				return evaluator.evaluate(configuration.getTracker().getRule(), voiceSession, pingTask, errorList 
						, configuration.getTracker().hasRule(), radioSnapshots, timestampedSnapshots);
			}

		}

		return 1;
	}

	/**
	 * Passing 0 as the event mask stops every callback on the listener.
	 */
	private void unregisterPhoneListener() {
		telephonyManager.listen(phoneStateListener, 0);
	}

	/**
	 * A call counts as unanswered only when the connected time for its own direction is zero; a
	 * call with UNKNOWN direction always counts as answered.
	 */
	private boolean isAnsweredCall() {

		return !((direction == EQDirection.INCOMING && getVoiceKpi().getVoiceKpiPart().getInConnectedTime() == 0)
				|| (direction == EQDirection.OUTGOING && getVoiceKpi().getVoiceKpiPart().getConnectedTimeAgg() == 0));
	}

	/**
	 * Only a non-VoLTE call that started on 4G is checked. The result is the delay to the first
	 * later non-4G event: with a start at 1000 and events 900 (3G), 1500 (4G) and 2300 (3G), it
	 * returns 1300. Otherwise it returns null.
	 */
	private Long computeCsFallbackTime(boolean hasNetworkStateChangedToVoLTE, EQRadioKpiPart radiosInfoInitState, EQRadioEventKpiPart radioIntermediaireKpiBase) {

		Long csFallbackTime = null;
		if(hasNetworkStateChangedToVoLTE || radiosInfoInitState.getTechnology().getGeneration() != EQNetworkGeneration.NORM_4G)
		{
			Log2.debug(TAG, "Call started in 4G or VoLTE call (" + hasNetworkStateChangedToVoLTE + ")");

		}
		else
		{
			for(EQRadioKpiPart radioInfo : radioIntermediaireKpiBase.getRadioEventList())
			{
				if(radioInfo.getTechnology().getGeneration() != EQNetworkGeneration.NORM_4G && radioInfo.getTimestamp() > radiosInfoInitState.getTimestamp())
				{
					Log2.debug(TAG, "Call switch to 2G/3G (" + radioInfo.getTimestamp() + ") - " + radiosInfoInitState.getTimestamp());
					return radioInfo.getTimestamp() - radiosInfoInitState.getTimestamp();
				}
			}

			Log2.debug(TAG, "Call doesn't switch to 3G/2G");

		}



		return csFallbackTime;
	}


	/**
	 * Each element must be an Integer, because the cast throws on any other type; a null list adds
	 * nothing.
	 */
	private void addErrors(List errors) {

		if(errors != null)
		{
			for(Object error : errors){

				int errorValue = (Integer) error;
				if(errorList == null){
					errorList = new ArrayList();
				}

				errorList.add(errorValue);

			}

			Log2.info(TAG, "Receive a list of errors for the last call (" + errors + ")" );
		}
	}


	private boolean isFastReturnEligible(long refTimeStamp, long lastTimeStamp, EQNetworkGeneration generation, boolean isVolteCall)
	{

		// The reference must be strictly after the last timestamp, and the radio must be 4G
		// unless the call is VoLTE.
		return refTimeStamp > lastTimeStamp && (generation == EQNetworkGeneration.NORM_4G || isVolteCall);
	}

	/**
	 * Returns false only for a non-empty number made of a USSD prefix, digits and a closing star
	 * or hash, such as ##21#. A null or empty number returns true.
	 */
	public boolean isNotUssdNumber(ArrayList messageRadio, AlarmScheduler privacyConfig) {

		Log2.verbose(TAG, "My number is anonymous:" + getPhoneNumber() + " (" + privacyConfig + ")");

		// a number such as *123# is a USSD code, not a phone number
		if(!TextUtils.isEmpty(getPhoneNumber()) && 
				getPhoneNumber().matches("^((\\*|#|\\*#|\\*\\*|##)(\\d{1,})((.*?))(\\*|#))$"))
		{
			Log2.verbose(TAG, "My number is " + getPhoneNumber() + " and he isn't anonymous, phone number is a USSD code");
			return false;
		}

		else
		{
			Log2.verbose(TAG, "good but maybe is USSD if is anonymous");
			return true;


		}


	}

	EQVoiceKpi finalizeSession3() {

		Log2.info(TAG, "finalizeSession()");

		getVoiceKpi().getVoiceKpiPart().setPhoneNumberForSSM(phoneNumber);

		final ContentResolver cr = appContext.getContentResolver();

		// The direction is looked up in the call log only while it is still UNKNOWN, within a
		// 120000 ms window; the result goes only into the field, and the KPI receives it at the
		// end of this method.
		if(getVoiceKpi().getVoiceKpiPart().getDirection().intValue() == EQDirection.UNKNOWN.getKey()){
			direction = callLogReader.searchCallDirection(appContext,cr, phoneNumber, getVoiceKpi().getScenarioId(), 120000L);
		}


		// Each privacy flag is checked on its own: the length of the number is kept unless short
		// codes are filtered, and the number itself is kept unless phone numbers are filtered.
		if(!privacyFlags.isFiltered(IdentifierType.SHORT_CODE)){		
			getVoiceKpi().getVoiceKpiPart().setPhoneNumberSize(phoneNumber != null ? phoneNumber.length() : null);
		}

		if(!privacyFlags.isFiltered(IdentifierType.PHONE_NUMBER)){	
			getVoiceKpi().getVoiceKpiPart().setPhoneNumber(phoneNumber);
		}
		// This step can only lower the status to disabled by the user; it never changes
		// DATA_DETECTED and never raises the status to detected.
		if(getVoiceKpi().getVoiceKpiPart().getMultiRab() != EQMultiRabStatus.DATA_DETECTED)
		{
			try
			{			
				if( !NetworkUtils.isMobileDataEnabled(appContext.getApplicationContext()))
				{
					getVoiceKpi().getVoiceKpiPart().setMultiRab(EQMultiRabStatus.DATA_DISABLED_BY_USER); 
				}
			}
			catch(Exception e)
			{
				Log2.debugThrowable(TAG, e, "");
			}
		}


		
		// A missing pick-up time is rebuilt from the call-log duration (-1 means not found). For
		// an outgoing call, hang-up 60000 with duration 45000 gives pick-up 15000; an incoming
		// call uses the off-hook time.
		if (pickUpTime <= 0) {
			long duration = callLogReader.searchCallDuration(appContext, cr, phoneNumber, getVoiceKpi().getScenarioId(), direction, 120000L);
			if (duration > -1) {

				if (direction == EQDirection.OUTGOING) {
					
					pickUpTime = hangUpTime - duration;
				} else {
					pickUpTime = getOffhookTime();
				}
			}
		}

		





		// The subscription id from the call log is used only if it matches a current SIM;
		// otherwise the call monitor's subscription is used.
		int count = 0;
		subscriptionInfo = callLogReader.searchSubscriptionId(appContext, cr, phoneNumber, getVoiceKpi().getScenarioId(), 120000L);
		for(SubscriptionInfo2 info : (List<SubscriptionInfo2>) simSlots.getSubscriptionList()){
			if(info.getSubscriptionId() == (Integer)subscriptionInfo.orElse(-1)){
				count++;
			}
		}
		if(count == 0){
			subscriptionInfo = networkStateTracker.getSubscriptionInfo();
			Log2.verbose(TAG, "Call detected for sub Id : " + subscriptionInfo);
		}






		final int subId = (Integer) subscriptionInfo.orElse(-1);
		// findSimInfo always returns a subscription, falling back to the active one or the
		// default, so the slot index below is always defined.
		final SubscriptionInfo2 subscription = findSimInfo(subId,simSlots,simSlots.getSubscriptionList());
		final int slotIndex = subscription.getSlotIndex();
		// When the slot has no collected radio part, an empty part is used, so the CS fallback and
		// fast return scans find nothing and return null.
		EQRadioEventKpiPart radioBackToDefaultList = (EQRadioEventKpiPart) radioCollector.getPart(slotIndex).orElse(new EQRadioEventKpiPart());
		final EQSimKpiPart simKpi = (EQSimKpiPart) kpiCollector.fillKpiForSim(slotIndex, new EQSimKpiPart());
		voiceKpi.setSimInfos(simKpi);
		final EQRadioKpiPart activeRadioStart = radioInfoStartBySim.get(slotIndex);
		final EQRadioKpiPart activeRadioEnd = radioInfoEndBySim.get(slotIndex);
		voiceKpi.setRadioInfoStart(activeRadioStart);
		voiceKpi.setRadioInfoEnd(activeRadioEnd);




			EQRadioKpiPart radioInfoEnd;

			// Both snapshots must exist for the slot; if they do not, the end radio stays as
			// stored and the termination code stays empty.
			if(configuration.getTracker().isEnabledState() && activeRadioStart != null && activeRadioEnd != null){

				radioInfoEnd = analyseCall2(activeRadioStart,
						activeRadioEnd, 
						radioBackToDefaultList, 
						volteCall,
						hangUpTime,
						configuration,
						voiceKpi);

				if(radioInfoEnd!= null){

					voiceKpi.setRadioInfoEnd(radioInfoEnd);
				}
			}
			else{
				Log2.warning(TAG, "No status calculation enabled in the configuration");
			}



		
		final boolean hasFallbackedToVolte = networkStateChecker.hasVolte(networkStateTracker.getRadioHistory());
		Long csFallbackTime = computeCsFallbackTime(hasFallbackedToVolte, voiceKpi.getRadioInfoStart(), radioBackToDefaultList);

		int callType = callTypeResolver.resolveVoiceStatus(offhookTime, hangUpTime, direction, networkStateTracker.getRadioHistory());

		


		// Technologies are fixed on the KPI before the fast return time is computed and before the
		// end status rules read the KPI.
		notifyKpiSink(voiceKpi);



		Long fastReturnTime = computeFastReturnTime(radioBackToDefaultList, callType, hangUpTime, volteCall);

		Log2.verbose(TAG, "csFallBackTime = " + csFallbackTime);
		Log2.verbose(TAG, "callType = " + callType);
		Log2.verbose(TAG, "fastReturnTime = " + fastReturnTime);

		voiceKpi.getVoiceKpiPart().setCSFallbackTime(csFallbackTime); 
		voiceKpi.getVoiceKpiPart().setCallType(callType); 
		voiceKpi.getVoiceKpiPart().setFastReturnType(fastReturnTime); 


		if(direction == EQDirection.OUTGOING){

			// Outgoing example with off-hook 1000, pick-up 6000 and hang-up 36000: aggregate
			// connected time 30000, out connected time 5000 (off-hook is passed as the dial time),
			// and session time 35000.
			voiceKpi.getVoiceKpiPart().setConnectedTimeAgg(computeOutgoingConnectedTime(pickUpTime, hangUpTime));
			voiceKpi.getVoiceKpiPart().setOutConnectedTime(computeOutConnectedTime(pickUpTime, hangUpTime, offhookTime));
			voiceKpi.getVoiceKpiPart().setOutSessionTime(computeOutSessionTime(hangUpTime, offhookTime));
		}
		else{

			// Incoming example with alerting 1000, off-hook 4000 and hang-up 20000: in connected
			// time 3000, aggregate connected time 16000, and session time 19000.
			voiceKpi.getVoiceKpiPart().setInConnectedTime(computeIncomingConnectedTime(offhookTime, alertingTime));
			voiceKpi.getVoiceKpiPart().setConnectedTimeAgg(computeConnectedTimeAgg(offhookTime, hangUpTime));
			voiceKpi.getVoiceKpiPart().setInSessionTime(computeInSessionTime(hangUpTime, alertingTime));

		}



		// The durations must be set first, because both the fallback branches of computeEndStatus
		// and isAnsweredCall read them.
		IndexLabelPair status = computeEndStatus();

		voiceKpi.getVoiceKpiPart().setEndId(status.getIndex());  			  
		voiceKpi.getVoiceKpiPart().setExtendedCode(status.getLabel());  	


		// Statuses 2 and 3 are kept as they are; any other status becomes 5 when the call was not
		// answered.
		if(voiceKpi.getVoiceKpiPart().getEndId() != 2 
				&& voiceKpi.getVoiceKpiPart().getEndId() != 3){

			if(isAnsweredCall() == false ){

				Log2.info(TAG, "Considered not answered");
				voiceKpi.getVoiceKpiPart().setEndId(5);
			}	
			else{
				Log2.info(TAG, "Considered as answered , status is : " + voiceKpi.getVoiceKpiPart().getEndId());
			}
		}

		voiceKpi.getVoiceKpiPart().setTerminaisonCode(String.valueOf(terminationCodes));
		
		
		
		
		
		// Written again because the direction may have been resolved from the call log earlier in
		// this method.
		voiceKpi.getVoiceKpiPart().setDirection(this.direction.getKey());
		
		return voiceKpi;
	}

	/**
	 * Returns null when either time is 0 or when off-hook is not later than alerting.
	 */
	Long computeIncomingConnectedTime(long offhookTime, long alertingTime){

		Long value = null;
		if(offhookTime > 0 && alertingTime > 0){

			value = (offhookTime - alertingTime);
			if(value > 0){

				return value;
			}
		}
		
		Log2.warning(TAG, "No offhook (" + this.offhookTime + ") or alerting (" + this.alertingTime + ") time for this incoming call");
		return null;
	}

	void setAlertingTime(long alertingTime){

		this.alertingTime = alertingTime;
	}

	void setIgnoreCall(boolean ignoreCall){

		this.doubleCallFlag = ignoreCall;
	}

	Long computeConnectedTimeAgg(long offhookTime, long hangUpTime)	{

		Long communTime = null;
		if(offhookTime > 0 && hangUpTime > 0){

			communTime = (hangUpTime - offhookTime);
			if(communTime > 0){

				return communTime;
			}
		}

		Log2.warning(TAG, "No offhook time for this incoming call");
		return null;
	}

	void setSetupTime(long setupTime) {

		this.setupTime = setupTime;
		
	}

	void setCallEndedFlag(boolean flag){
		this.ignoreCall = flag;
	}



	public long getPickUpTime() {
		return pickUpTime;
	}

	Long computeInSessionTime(long hangUp, long alertingTime) {

	

		if(hangUp > 0 && alertingTime > 0){

			Long value = hangUp - alertingTime;
			if(value > 0){

				return value;
			}
		}

		return null;
	}


	long getSetupTime() {

		return setupTime;
		
	
	}

	long getDialTime() {

		return dialTime;
	}







	Long computeOutSessionTime(long hangUpTime, long offhook){

		if(offhook > 0 && hangUpTime > 0){

			Long value = hangUpTime - offhook;
			if(value > 0){

				return value;
			}
		}

		return null;
	}





	/**
	 * Rule ids are the map's values, taken in ascending key order, and the first enabled rule that
	 * does not return 1 decides the status and supplies its id as the label. If every rule passes
	 * and the tracker is visible, the status is success. Otherwise the status is 4 when the call
	 * has connected time for its direction and 5 when it has none.
	 */
	IndexLabelPair computeEndStatus() {
		
		if(configuration.getTracker().isEnabledState()){

			for(Integer ruleId : new TreeMap<Integer, Integer>(configuration.getTracker().getValues()).values()){

				if(configuration.getTracker().hasValue(ruleId)){

					Log2.debug(TAG, "Rule is enabled : " + ruleId);
					int ruleCheckedStatus = applyVoiceRule(configuration.getTracker().getRuleAt(ruleId), voiceKpi, networkStateTracker.getRadioHistory(), periodicCollector.getResults());


					if(ruleCheckedStatus != 1){

						Log2.debug(TAG, "Rule Doesn't match");
						return new IndexLabelPair(ruleCheckedStatus, ruleId);


					} 					
					else{

						Log2.debug(TAG, "Rule Checked");
					}
				}
				else{
					Log2.debug(TAG, "Rule is not enabled : " + ruleId);
				}
			}


			if(configuration.getTracker().isEnabledState() && configuration.getTracker().isVisible()){

				Log2.debug(TAG, "No rule matched, force success status");
				return new IndexLabelPair(1);
			}
		}
		else{
			Log2.warning(TAG, "No status calculation enabled in the configuration");
		}

		if(direction == EQDirection.INCOMING && voiceKpi.getVoiceKpiPart().getInConnectedTime() > 0){

			return new IndexLabelPair(4);
		}

		else if(direction == EQDirection.OUTGOING && voiceKpi.getVoiceKpiPart().getConnectedTimeAgg() > 0){

			return new IndexLabelPair(4);
		}

		else{
			return new IndexLabelPair(5);
		}
	}

	/**
	 * Keeps the first non-zero value; later calls are ignored once a value is set.
	 */
	void setOffhookTime(long offhook){

		if(offhookTime == 0){
			offhookTime = offhook;
		}
	}

	void setDialTime(long value){
		this.dialTime = value;
	}

	long getAlertingTime(){
		return alertingTime;
	}

	public void setHangUpTime(long value) {
		hangUpTime = value;
		
	}

	public long getHangUpTime(){
		return hangUpTime;
	}


	int getCallStateCode(){

		return callState;
	}


	public String getPhoneNumber() {
		return phoneNumber;
	}

	@Override
	public String getKpiName() {
		return "VOICE_RADIO";
	}


	long getOffhookTime() {
		return offhookTime;
	}


	SubscriptionInfo2 getCurrentSubscription(){
		int subId = (Integer) subscriptionInfo.orElse(-1);
		return findSimInfo(subId,simSlots,simSlots.getSubscriptionList());
	
	}
	
	boolean isIgnoreCall() {
		
		return ignoreCall;
	}

	void resumeCollection() {

		periodicCollector.startCollecting(1000L);
	}


	/**
	 * A tracker compares equal to a String holding its phone number, so it can be matched by
	 * number; it is never equal to any string while the number is null.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (obj instanceof String) {
			final String number = (String) obj;
			return phoneNumber != null && phoneNumber.equals(number);
		}
		return super.equals(obj);
	}


	/**
	 * Exceptions are ignored and the field is always cleared, so this and stopCall may run in any
	 * order or repeatedly.
	 */
	void cancelTimer() {

		try
		{
			if(timer != null)
			{
				timer.purge();
				timer.cancel();
			}
		}
		catch(Exception e){

		}
		finally
		{
			timer = null;
		}
	}

	/**
	 * Returns the first entry in the list with a matching subscription id; when there is none, it
	 * returns the active subscription, or the default when none is active.
	 */
	SubscriptionInfo2 findSimInfo(int subId, BaseProvider simInfos, List simSlots2) {
		for(SubscriptionInfo2 info : (List<SubscriptionInfo2>) simSlots2){
			if(info.getSubscriptionId() == subId){
				return info;
			}
		}
		SubscriptionInfo2 curSubInfoOpt = (SubscriptionInfo2) simInfos.getActiveSubscription().orElse(SubscriptionInfo2.DEFAULT);
		return curSubInfoOpt;
	}

	/**
	 * Stops telephony callbacks and hand-over collection and detaches this provider from the
	 * collector, so no bearer events reach handleEvent after this.
	 */
	void finishSession() {

		unregisterPhoneListener();
		callEventHandler.stopCollectingHandOvers();
		kpiCollector.dispatchStopEvent(this);

	}

	/**
	 * Each radio event before pick-up that differs from the start radio in cell, technology,
	 * network state or data state replaces the pick-up radio. Events inside the window after
	 * hang-up are gathered for pickRadioAfterHangup. Any other non-4G event, or any other event on
	 * a VoLTE call, becomes the radio before idle, which is returned.
	 */
	EQRadioKpiPart analyseCall2(final EQRadioKpiPart radioInfoStart, final EQRadioKpiPart radioInfoEnd, 
			EQRadioEventKpiPart settingRadioState, boolean volteCall, long hangUpTime, SettingsSnapshot configuration, EQVoiceKpi voiceKpi){

		Log2.info(TAG, "analyseCall(), radio info begin = " + radioInfoStart + "; radio info end = " + radioInfoEnd + " ; + Pick up time = " + pickUpTime + " ; Hang up time = " + this.hangUpTime );

		
		terminationCodes = new StringBuffer();

		EQRadioKpiPart lastRadioSnapshot = null; 
		EQRadioKpiPart beforeIdleRadioSnapshot = null;
		EQRadioKpiPart radioToReplace = null; 
		ArrayList radioInfoInList = new ArrayList(); 


		for(EQRadioKpiPart radioInfo : settingRadioState.getRadioEventList()){
			Log2.debug(TAG,"Radio event: " + radioInfo.getTimestamp() + ";" + radioInfo); 


			if ((   cellChanged(radioInfo, radioInfoStart) || 
					technologyChanged(radioInfo, radioInfoStart) 
					|| netStateChanged(radioInfo, radioInfoStart)
					|| dataStateChanged(radioInfo, radioInfoStart)
					) && radioInfo.getTimestamp() < pickUpTime )
			{

				Log2.debug(TAG, "Set Last radio collected after pick up : " + radioInfo );
				lastRadioSnapshot = radioInfo;		
			}


			if(radioInfo.getTimestamp() >= hangUpTime && isCollectedDuringExtraTime(voiceKpi, radioInfo, hangUpTime, configuration)){

				Log2.info(TAG, "NO LTE cell, Add this item to the list");
					radioInfoInList.add(radioInfo);
			}
			else
			{

				if(radioInfo.getTechnology().getGeneration() != EQNetworkGeneration.NORM_4G || volteCall)
				{

					beforeIdleRadioSnapshot = radioInfo;	
				}

				Log2.info(TAG, "Set radioBeforeHangup = " + beforeIdleRadioSnapshot);
			}

		}

		String errorPhrase  = null;

		radioToReplace = pickRadioAfterHangup(radioInfoInList, radioInfoEnd);

		if(lastRadioSnapshot != null)
		{
			this.voiceKpi.getVoiceKpiPart().setRadioWhenTakeTheCall(lastRadioSnapshot);
			errorPhrase = "(" + lastRadioSnapshot.getTimestamp() + ";" + lastRadioSnapshot.toString() + "),";
		}
		else{

			errorPhrase = "(null),";
		}		


		if(radioToReplace != null)
		{
			this.voiceKpi.getVoiceKpiPart().setFirstRadioAfterHangup(radioToReplace);
			errorPhrase += "(" + radioToReplace.getTimestamp() + ";" + radioToReplace.toString() + ")";
		}
		else
		{
			errorPhrase += "(null)";
		}




		if(pingTask != null)
		{
			errorPhrase  += ",(" + pingTask.countFailed() + "," + pingTask.countTimeouts() + "," + pingTask.getPingCount() + "," + pingTask.countCancelled() +  ")";

		}


		// The code has the form (ts,radio),(ts,radio) followed by
		// (failed,timeouts,count,cancelled) when pinging ran. A missing radio is written as
		// (null), and every semicolon becomes a comma, including those inside a radio's text.
		terminationCodes.append(errorPhrase.replace(";", ","));


		Log2.warning(TAG, errorPhrase);
		return beforeIdleRadioSnapshot;

	}

	// first radio in coverage, else the weakest one until the technology changes
	EQRadioKpiPart pickRadioAfterHangup(ArrayList<EQRadioKpiPart> list, EQRadioKpiPart fallbackRadioInfo)
	{
		EQRadioKpiPart result = null;
		if(list != null && !list.isEmpty())
		{

			// A single candidate is returned even when it is under coverage.
			if(list.size() == 1){

				return list.get(0);
			}

			for(EQRadioKpiPart radioInfo : list)
			{
				if(radioInfo.isUnderCoverage() == false){

					return radioInfo;
				}
			}

			// Ties keep the earlier radio. If the very first candidate already has a different
			// known technology, the result is null. Example with the same technology throughout
			// and RSSI values -90, -100 and -95: the result is the -100 radio.
			for(EQRadioKpiPart radioInfo : list)
			{
				if(technologyChanged(radioInfo, fallbackRadioInfo))
				{
					return result;
				}

				if(result != null && radioInfo.getRssi() >= result.getRssi())
				{
					continue;
				}

				result = radioInfo;
			}
		}

		return result;
	}

	void stopRadioCollect() {

		Log2.verbose(TAG, "stopRadioCollect()");


		

		// Registers the collected radio parts before periodic collection stops; finalizeSession3
		// later reads these parts by slot.
		radioCollector.registerParts();
		periodicCollector.stopCollecting();
	}

	/**
	 * Returns hang-up minus pick-up, or null when pick-up is 0 or the difference is not positive.
	 */
	Long computeOutgoingConnectedTime(long pickUpTime, long hangUpTime) {
		Long communTime = null;
		if(pickUpTime > 0){

			communTime = hangUpTime - pickUpTime;
			if(communTime > 0){

				return communTime;
			}
		}

		return null;
	}

	/**
	 * The two hang-up terms cancel, so the result is pick-up minus dial, or null when it is not
	 * positive.
	 */
	Long computeOutConnectedTime(long pickUpTime, long hangUpTime, long dialTime) {

		Long communTime = null;
		if(pickUpTime > 0 && dialTime > 0){

			communTime = hangUpTime - dialTime - (hangUpTime - pickUpTime);
			if(communTime > 0){

				return communTime;
			}
		}
		
		return null;

	}

	/**
	 * Skipped for a VoLTE-capable device when callType is 3. Otherwise it returns the delay from
	 * refTime to the first later event that is 4G, or to any later event if the call is VoLTE.
	 */
	Long computeFastReturnTime(EQRadioEventKpiPart radioCollectedHistory, int callType, long refTime, boolean volteCall) {

		if(volteDetector.isVolteCapable() && callType == 3){

			Log2.debug(TAG, "VoLTE Call, no Fast Return time");
		}
		else
		{
			// Example with hang-up 30000 as refTime on a non-VoLTE call: events at 29000 (4G) and
			// 31000 (3G) are skipped, and an event at 32500 (4G) gives 2500.
			for(EQRadioKpiPart radioInfo : radioCollectedHistory.getRadioEventList()) {

				if(isFastReturnEligible(radioInfo.getTimestamp(), refTime, radioInfo.getTechnology().getGeneration(), volteCall) 
						&& radioInfo.getTimestamp() >  refTime)
				{
					Log2.debug(TAG, "Call switch 4G at " + radioInfo.getTimestamp() + " fast return detected (" + refTime + ")");
					return radioInfo.getTimestamp() - refTime;
				}
			}	
		}		

		return null;
	}

	@Override
	public void deliverSnapshot(final EQKpiEvents kpiEventType, final long timestamp, final boolean isServerTs, final EQKpiEventInterface kpiEvent, final EQSnapshotKpi snapshot) {

		EQNetworkType bearer = null;
		final TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
		// Reports IDLE only when telephony says the phone is idle; in any other case it passes
		// null and lets resolveBearerType decide.
		final CallState callState = (telephonyManager != null && telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) ? CallState.IDLE : null;

		// Only the two bearer events carry a bearer; for other event types bearer stays null, so
		// handleEvent records the event but does not notify the hand-over handler.
		switch (kpiEventType) {
		case RADIO_BEARER_CHANGED: {
			bearer = ((RadioBearerChangedEvent) kpiEvent).getNetworkType();
			break;
		}
		case AGGREGATE_BEARER_CHANGED:
			bearer = ((BearerChangedEvent) kpiEvent).getNetworkType();
		default:
			break;
		}

		// Events stamped by the server are replaced with the local clock, so all entries in the
		// radio history share one time base.
		final long startDateTime = isServerTs ? System.currentTimeMillis() : timestamp;

		final EQWiFiKpiPart wifiStatus = (EQWiFiKpiPart) kpiCollector.fillKpi(new EQWiFiKpiPart());
		final EQRadioKpiPart radioKpi = (EQRadioKpiPart) kpiCollector.fillKpi(new EQRadioKpiPart());
		final EQNetworkType technologyBearer = radioKpi.getTechnology();
		handleEvent(startDateTime, kpiEvent, bearer, wifiStatus, callState, technologyBearer);
	}


	/**
	 * Captures the end snapshots for each SIM slot and then calls finishSession, so no further
	 * events are collected after this returns.
	 */
	void prepareRadioInfoEnd() {
						
			
			KpiManager.getInstance().fillEnd(voiceKpi, kpiCollector);
			
			
			
			for(SubscriptionInfo2 subscriptionInfo : (List<SubscriptionInfo2>) simSlots.getSubscriptionList()){
				
				EQKpiBase kpiBase = new EQVoiceKpi(voiceKpi.getMode());
				KpiManager.getInstance().fillEndWithIteration(kpiBase, subscriptionInfo.getSlotIndex(), kpiCollector);
				radioInfoEndBySim.put(subscriptionInfo.getSlotIndex(), kpiBase.getRadioInfoEnd());
			}			
		

		finishSession();

		
	}

	void setCallState(int state) {
		callState = state;
	}


	public void setPickUpTimeValue(long value){

		pickUpTime = value;
	}





	/**
	 * Sets the VoLTE flag from the current radio technology and call state; the flag later changes
	 * analyseCall2 and the fast return scan.
	 */
	void onVoLteDetected(long refTime, CallState callState) {

		

		EQWiFiKpiPart wifiStatus = new EQWiFiKpiPart();
		EQTechnologyKpiPart aggregatedBearer = (EQTechnologyKpiPart) kpiCollector.fillKpi(new EQTechnologyKpiPart());;

		Log2.warning(TAG, "addVoLTEDetected() : " + refTime);

		EQRadioKpiPart radioKpi = (EQRadioKpiPart) kpiCollector.fillKpi(new EQRadioKpiPart()); 
		final BearerType bearerType = networkStateTracker.resolveBearerType(callState, radioKpi.getTechnology());
		volteCall = (bearerType == BearerType.VOLTE);


		networkStateTracker.collect(refTime, null, (EQWiFiKpiPart) kpiCollector.fillKpi(wifiStatus), bearerType);

		callEventHandler.onNetworkChanged(bearerType, aggregatedBearer.getTechnologyBearer(), refTime);


	}



	public void handleEvent(long timestamp, EQKpiEventInterface kpiEvent, EQNetworkType bearer, EQWiFiKpiPart wifiStatus, CallState telephonyCallState, EQNetworkType technologyBearer) {

		Log2.debug(TAG,"Received onEvent, call state from telephonyManager = " + telephonyCallState);


		
		BearerType bearerType = networkStateTracker.resolveBearerType(telephonyCallState, technologyBearer);
		networkStateTracker.collect(timestamp, kpiEvent, wifiStatus, bearerType);

		if(bearer != null){
			callEventHandler.onNetworkChanged(bearerType, bearer, timestamp);
		}	
	}



	void notifyKpiSink(EQVoiceKpi kpi) {

		kpiSink.fixTechnologies(kpi, networkStateTracker.getRadioHistory());
	}


	/**
	 * OUTGOING always wins; any other value replaces only an UNKNOWN direction. INCOMING then
	 * OUTGOING gives OUTGOING, while OUTGOING then INCOMING stays OUTGOING.
	 */
	public void setDirection(final EQDirection direction) {

		Log2.info(TAG, "set Direction Status: " + direction + " current:" + this.direction);

		if(direction==EQDirection.OUTGOING){

			this.direction = direction;
		}
		else if(this.direction == EQDirection.UNKNOWN){


			this.direction = direction;
		}

		Log2.info(TAG, "current Direction Status: " + this.direction);


	}

	public void setPhoneNumber(final String number) {
		if (number != null && phoneNumber == null) {
			phoneNumber = number;
		}
	}

	/**
	 * Stops pinging and sampling and records errors first. A missing hang-up becomes now. For an
	 * outgoing call, off-hook also becomes now when it is missing and hang-up is not earlier than
	 * now, so a call with neither time gets durations that are null.
	 */
	void stopCall(ArrayList errors) {

		long ts = System.currentTimeMillis();

		Log2.info(TAG,"stopCall(" + errors + ")");

		if(pingTask != null)
		{
			pingTask.stop();
		}

		try
		{
			if(timer != null)
			{
				timer.purge();
				timer.cancel();
			}
		}
		catch(Exception e){

		}
		finally
		{
			timer = null;
		}

		addErrors(errors);




		if(direction == EQDirection.OUTGOING)
		{
			if(hangUpTime == 0){

				Log2.warning(TAG, "No idle time for this outgoing call");
				hangUpTime = ts;
			}

			if(ts <= hangUpTime && offhookTime==0)
			{
				Log2.warning(TAG, "No offhook time for this outgoing call");
				offhookTime = ts;
			}
		}
		else
		{
			if(hangUpTime == 0)
			{
				Log2.warning(TAG, "No idle time for this incoming call");
				hangUpTime = ts;
			}


		}


	}

	/**
	 * The server value is used as the host part of an http URL; a value that makes a malformed URL
	 * is logged at debug level and no ping starts.
	 */
	void pingServer(PingScheduler task, String serverAddress, int pingDelay, int pingTimeout)
	{
		try{

			if(serverAddress != null && pingTimeout > 0 && pingDelay > 0){


				Log2.verbose(TAG,"Ping Server = " + serverAddress);
				final URL pingServerURL = new URL("http://" + serverAddress);
				task.start(pingServerURL, pingDelay, pingTimeout);

			}
			else{

				Log2.warning(TAG, "Ping Task won't be triggered because of bad args, server = " + serverAddress + ", delay = " + pingDelay + ", timeout = " + pingTimeout );
			}
		}
		catch(MalformedURLException e){
			Log2.debug(TAG, e.getLocalizedMessage());
		}
	}


	void setDoubleCallDetected(boolean flag) {

		voiceKpi.getVoiceKpiPart().setDoubleCallDetected(flag);
	}


	@Override
	public HashSet getKpiTypes() {
		// The initial capacity of 1 is only a sizing hint; the set holds the five event types this
		// provider asks the collector for.
		final HashSet<EQKpiEvents> HashSet = new HashSet<>(1);
		HashSet.add(EQKpiEvents.RADIO_BEARER_CHANGED);
		HashSet.add(EQKpiEvents.AGGREGATE_BEARER_CHANGED);
		HashSet.add(EQKpiEvents.AGGREGATE_DATA_STATE_CHANGED);
		HashSet.add(EQKpiEvents.WIFI_STATUS_CHANGED);
		HashSet.add(EQKpiEvents.VOICE_CALL_STATE_CHANGED);
		return HashSet;
	}

}
