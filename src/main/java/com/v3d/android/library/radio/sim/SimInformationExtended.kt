package com.v3d.android.library.radio.sim

/**
 * Store telephony extended sim information, in addition to sim information
 */
class SimInformationExtended constructor(simInformation: SimInformation, val simStatus: SimStatus,

                                         /**
                                          * Operator label
                                          */
                                         val operatorLabel: String?,
                                         /**
                                          * IMSI
                                          */
                                         val imsi: String?,
                                         /**
                                          * MSISDN
                                          */
                                         val msisdn: String?,

                                         /**
                                          * `true` if the mobile data is enabled.
                                          */
                                         val isDataEnabled: Boolean,

                                         /**
                                          * `true` if the voice is enabled, `false` otherwise
                                          */
                                         val isVoiceEnabled: Boolean,

                                         /**
                                          * `true` if sending SMS is allowed, `false` otherwise
                                          */
                                         val isMessageEnabled: Boolean) : SimInformation(
        simInformation.subscriptionIdentifier,
        simInformation.slotIndex,
        simInformation.mcc,
        simInformation.mnc) {
    /**
     * Only toString is overridden. equals and hashCode come from SimInformation, so two extended
     * records with the same identifiers, MCC and MNC compare equal even if label, IMSI, MSISDN or
     * the enabled flags differ.
     */
    override fun toString(): String {
        return "SimInformationExtended(operatorLabel=$operatorLabel, imsi=$imsi, msisdn=$msisdn, dataEnabled=$isDataEnabled, voiceEnabled=$isVoiceEnabled, messageEnabled=$isMessageEnabled) ${super.toString()}"
    }
}
