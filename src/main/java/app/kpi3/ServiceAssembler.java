/*
 * Builds a ServiceRegistry from ten collectors, each given a list of value sources and a filter.
 * Most lists hold an in-process source first and, where allowed, a reflection-based reader on the
 * TelephonyManager helper taken from the InstanceRegistry. buildMappers decides whether that
 * second reader joins the list, from maxMappers and the API level. When the helper is missing,
 * every reader that needs it stays null and is left out of any list that would hold it, except the
 * phone-count pair, where it is never built. The subscription-ID lists always hold two sources,
 * whatever maxMappers or the API level.
 */
package app.kpi3;

import app.dispatch.AlarmScheduler;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServiceAssembler {
    /**
     * Set once at the end of the constructor and never replaced.
     */
    private final ServiceRegistry registry;

    /**
     * Only primaryMapper is used when maxMappers is 1 or less or the API level is 28 or higher.
     * Otherwise fallbackMapper is added when it is non-null. With the default Integer.MAX_VALUE,
     * only the API level decides.
     */
    private List buildMappers(int maxMappers, Mapper primaryMapper, Mapper fallbackMapper) {
        if ((maxMappers <= 1) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)) {
            return Collections.singletonList(primaryMapper);
        }
        ArrayList mappers = new ArrayList();
        mappers.add(primaryMapper);
        if (fallbackMapper != null) {
            mappers.add(fallbackMapper);
        }
        return mappers;
    }

    /**
     * Both entries are added even if null, so the list always has exactly two elements.
     */
    private List buildRequiredPair(Mapper primaryMapper, Mapper fallbackMapper) {
        ArrayList mappers = new ArrayList();
        mappers.add(primaryMapper);
        mappers.add(fallbackMapper);
        return mappers;
    }

    /**
     * Unlike buildMappers, this ignores maxMappers and the API level; the list has one or two
     * entries depending only on whether the fallback is null.
     */
    private List buildOptionalPair(Mapper primaryMapper, Mapper fallbackMapper) {
        ArrayList mappers = new ArrayList();
        mappers.add(primaryMapper);
        if (fallbackMapper != null) {
            mappers.add(fallbackMapper);
        }
        return mappers;
    }

    public ServiceRegistry getRegistry() {
        return this.registry;
    }

    public ServiceAssembler(AlarmScheduler alarmScheduler) {
        // Integer.MAX_VALUE keeps the maxMappers test from ever limiting mappers to the primary one.
        this(Integer.MAX_VALUE, alarmScheduler, new InstanceRegistry());
    }

    /**
     * A maxMappers of 1 or less restricts every buildMappers list to its primary source.
     */
    public ServiceAssembler(int maxMappers, AlarmScheduler alarmScheduler, InstanceRegistry instances) {
        // May be null; every reader built on it below is then left null as well.
        ReflectionHelper telephonyManagerMapper = instances.getInstance(TelephonyManager.class);
        // A fresh helper, not one from the registry, shared by the three subscription-ID readers.
        ReflectionHelper subscriptionInfoMapper = new ReflectionHelper();
        RadioInfoCollector radioInfoCollector = new RadioInfoCollector();
        SimStateResolver simStateResolver = null;
        if (telephonyManagerMapper != null) {
            simStateResolver = new SimStateResolver(telephonyManagerMapper);
        }
        // For example, with no TelephonyManager helper and API level 27 this list holds only
        // radioInfoCollector.
        List simStateResolverList = buildMappers(maxMappers, radioInfoCollector, simStateResolver);
        ArrayList<SimStateConverter> simStateConverterList = new ArrayList();
        int i;
        // One converter per resolver, so the two lists given to ThresholdListAdapter have the same
        // length and line up index by index.
        for (i = 0; i < simStateResolverList.size(); i++) {
            simStateConverterList.add(new SimStateConverter());
        }
        SimOperatorProvider simOperatorProvider = new SimOperatorProvider();
        SimOperatorReader simOperatorReader = null;
        if (telephonyManagerMapper != null) {
            simOperatorReader = new SimOperatorReader(telephonyManagerMapper);
        }
        // This one list feeds both BoundedListScenario and ConcreteSettings.
        List simOperatorProviderList = buildMappers(maxMappers, simOperatorProvider, simOperatorReader);
        List prefixStrippers = new ArrayList();
        List prefixExtractors = new ArrayList();
        // One stripper and one extractor per operator source, keeping both lists the same length
        // as simOperatorProviderList.
        for (i = 0; i < simOperatorProviderList.size(); i++) {
            prefixStrippers.add(new PrefixStripper());
            prefixExtractors.add(new PrefixExtractor());
        }
        final ThresholdListAdapter thresholdListAdapter = new ThresholdListAdapter(simStateResolverList,
                simStateConverterList, new AlwaysMatchFilter());
        SubscriberIdSerializer subscriberIdSerializer = new SubscriberIdSerializer();
        SubscriberIdReader subscriberIdReader = null;
        if (telephonyManagerMapper != null) {
            subscriberIdReader = new SubscriberIdReader(telephonyManagerMapper);
        }
        // The subscriber-ID sources pass through buildMappers inline, under the same limits as the
        // other lists.
        final ImsiCheckedList imsiCheckedList = new ImsiCheckedList(
                buildMappers(maxMappers, subscriberIdSerializer, subscriberIdReader), new ImeiValidator2(),
                alarmScheduler);
        OperatorNameProvider operatorNameProvider = new OperatorNameProvider();
        SimOperatorNameFetcher simOperatorNameFetcher = null;
        if (telephonyManagerMapper != null) {
            simOperatorNameFetcher = new SimOperatorNameFetcher(telephonyManagerMapper);
        }
        // The operator-name sources go through the same buildMappers limits.
        ScheduledTaskConfig scheduledTaskConfig = new ScheduledTaskConfig(
                buildMappers(maxMappers, operatorNameProvider, simOperatorNameFetcher), new AcceptAllFilter2());
        // Shares simOperatorProviderList with ConcreteSettings but pairs it with the extractors
        // and a ShortNameFilter.
        final BoundedListScenario boundedListScenario = new BoundedListScenario(simOperatorProviderList, prefixExtractors,
                new ShortNameFilter());
        ConcreteSettings concreteSettings = new ConcreteSettings(simOperatorProviderList,
                prefixStrippers, new ShortStringFilter());
        PhoneNumberProvider phoneNumberProvider = new PhoneNumberProvider();
        PhoneNumberReader phoneNumberReader = null;
        if (telephonyManagerMapper != null) {
            phoneNumberReader = new PhoneNumberReader(telephonyManagerMapper);
        }
        // The phone number list uses the same limits; the resulting list goes to MsisdnCriteria
        // together with the alarm scheduler.
        List phoneNumberProviderList = buildMappers(maxMappers, phoneNumberProvider,
                phoneNumberReader);
        MsisdnCriteria msisdnCriteria = new MsisdnCriteria(phoneNumberProviderList, new ServiceStats(),
                alarmScheduler);
        // Voice, data and SMS subscription IDs always get both sources, whatever maxMappers or the
        // API level.
        ListHolder listHolder = new ListHolder(
                buildRequiredPair(new VoiceSubscriptionIdProvider(), new DefaultVoiceSubIdReader(subscriptionInfoMapper)),
                new AcceptAllFilter());
        // Data subscription ID sources, in the same required pair form.
        TaskEntityList taskEntityList = new TaskEntityList(
                buildRequiredPair(new DefaultDataSubscriptionProvider(), new SubscriptionIdFetcher(subscriptionInfoMapper)),
                new AcceptAllMatcher());
        ListBackedCollector listBackedCollector = new ListBackedCollector(
                buildRequiredPair(new DefaultSmsSubscription(), new SmsSubscriptionProvider(subscriptionInfoMapper)),
                new AcceptAllFilter());
        PhoneCountResolver phoneCountResolver = new PhoneCountResolver();
        PhoneCountFetcher phoneCountFetcher = null;
        if (telephonyManagerMapper != null) {
            phoneCountFetcher = new PhoneCountFetcher(telephonyManagerMapper);
        }
        // The phone-count fetcher is added whenever the helper exists, even at API 28 or higher or
        // with maxMappers of 1.
        CellListProcessor cellListProcessor = new CellListProcessor(
                buildOptionalPair(phoneCountResolver, phoneCountFetcher),
                new NonNegativeIntegerCheck());
        // The argument order must follow the ServiceRegistry constructor, since several of these
        // collectors share base types.
        this.registry = new ServiceRegistry(thresholdListAdapter, imsiCheckedList, scheduledTaskConfig,
                boundedListScenario, concreteSettings, msisdnCriteria, listHolder,
                taskEntityList, listBackedCollector, cellListProcessor);
    }
}
