package app.kpi3;

/**
 * The telephony indicator chains that ServiceAssembler builds (SIM state, subscriber id, operator
 * name, MCC, MNC, MSISDN, voice, data and SMS subscription ids, phone count), read by what they
 * answer. The assembler builds no chain for the SIM serial number, so that lookup yields none.
 */
public class ServiceRegistry {

    private final IndicatorChain subscriberIdChain;
    private final IndicatorChain voiceSubscriptionIdChain;
    private final IndicatorChain dataSubscriptionIdChain;
    private final IndicatorChain phoneCountChain;

    public ServiceRegistry(IndicatorChain simStateChain, IndicatorChain subscriberIdChain,
                           IndicatorChain operatorNameChain, IndicatorChain mccChain, IndicatorChain mncChain,
                           IndicatorChain msisdnChain, IndicatorChain voiceSubscriptionIdChain,
                           IndicatorChain dataSubscriptionIdChain, IndicatorChain smsSubscriptionIdChain,
                           IndicatorChain phoneCountChain) {
        this.subscriberIdChain = subscriberIdChain;
        this.voiceSubscriptionIdChain = voiceSubscriptionIdChain;
        this.dataSubscriptionIdChain = dataSubscriptionIdChain;
        this.phoneCountChain = phoneCountChain;
    }

    /**
     * The phone count chain, which SubscriptionInfoProvider reads for the SIM slot count.
     */
    public IndicatorChain getIndicatorChain() {
        return phoneCountChain;
    }

    public IndicatorChain getSubscriberIdChain() {
        return subscriberIdChain;
    }

    public IndicatorChain getSimSerialChain() {
        return null;
    }

    /**
     * The default data subscription decides the primary subscription.
     */
    public IndicatorChain getPrimarySubscriptionIdChain() {
        return dataSubscriptionIdChain;
    }

    /**
     * The default voice subscription decides the active subscription.
     */
    public IndicatorChain getActiveSubscriptionIdChain() {
        return voiceSubscriptionIdChain;
    }
}
