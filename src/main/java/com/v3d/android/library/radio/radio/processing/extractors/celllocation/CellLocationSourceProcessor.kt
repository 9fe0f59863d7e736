/*
 * Turns a CellLocationSource into a CellInformation by filling a builder in two stages. Operator
 * data (MCC, MNC, generation, operator name) is set for every source. Radio identity and signal
 * fields are added only when the location is a GsmCellLocation. Each extractor is used the same
 * way: its processors are first run on the raw input, and only then are its getters read, so that
 * order must be kept. The network generation picks which extractor pair (GSM, WCDMA or LTE) fills
 * the physical fields.
 */
package com.v3d.android.library.radio.radio.processing.extractors.celllocation

import android.telephony.SignalStrength
import android.telephony.gsm.GsmCellLocation

import com.v3d.android.library.radio.radio.model.CellInformation
import com.v3d.android.library.radio.radio.model.Generation
import com.v3d.android.library.radio.radio.processing.abstracts.Processor
import com.v3d.android.library.radio.radio.processing.sources.CellLocationSource

/**
 * Processor that converts the native source into a cell information.
 * @see CellInformation
 */
class CellLocationSourceProcessor(

        private val cellLocationGsmSourceExtractor:         CellLocationGsmRadioSourceExtractor,
        private val cellLocationWcdmaSourceExtractor:       CellLocationWcdmaRadioSourceExtractor,
        private val cellLocationLteSourceExtractor:         CellLocationLteRadioSourceExtractor,
        private val signalStrengthGsmSourceExtractor:       SignalStrengthGsmRadioSourceExtractor,
        private val signalStrengthWcdmaSourceExtractor:     SignalStrengthWcdmaRadioSourceExtractor,
        private val signalStrengthLteSourceExtractor:       SignalStrengthLteRadioSourceExtractor,
        private val telephonyManagerSourceExtractor:        TelephonyManagerRadioSourceExtractor,
        private val serviceStateRadioSourceExtractor:       ServiceStateRadioSourceExtractor) : Processor<CellLocationSource>() {

    /**
     * Every result is marked registered and carries operator fields. A non-GSM or absent cell
     * location, or a generation other than 2G, 3G or 4G, yields a CellInformation with no cell
     * identity, signal values or timestamp.
     */
    fun getCellInformation(source: CellLocationSource): CellInformation {

        /** Initializing the Builder **/
        val builder = CellInformation.Builder(source.source)
        builder.setRegistered(true)
        /** Retrieving the operator infos **/
        val networkOperator = source.networkOperator
        // The getters below are read only after the processors have run on this call's operator
        // string.
        telephonyManagerSourceExtractor.processors.forEach { it.process(networkOperator) }
        builder.setMcc(telephonyManagerSourceExtractor.getMcc())
        builder.setMnc(telephonyManagerSourceExtractor.getMnc())
        builder.setGeneration(source.networkGeneration)
        serviceStateRadioSourceExtractor.processors.forEach { it.process(source.serviceState) }
        builder.setOperatorAlphaLong(serviceStateRadioSourceExtractor.getOperatorName())
        /** Retrieving the physical infos **/
        val cellLocation = source.cellLocation
        // The is check is false for null as well as for other CellLocation types, so those cases
        // skip every physical field.
        if (cellLocation is GsmCellLocation) {

            val signalStrength = source.signalStrength
            when (source.networkGeneration) {
                Generation.GENERATION_2G -> this.buildGsm(builder, cellLocation, signalStrength)
                // 3G is handled by buildCdma, which draws on the WCDMA extractors.
                Generation.GENERATION_3G -> this.buildCdma(builder, cellLocation, signalStrength)
                Generation.GENERATION_4G -> this.buildLte(builder, cellLocation, signalStrength)
                else -> {}
            }
        }

        return builder.build()
    }

    /**
     * The signal strength may be null and is handed unchanged to the processors; how a null is
     * treated is left to them.
     */
    private fun buildGsm(builder: CellInformation.Builder, cellLocation: GsmCellLocation, signalStrength: SignalStrength?) {

        cellLocationGsmSourceExtractor.processors.forEach { it.process(cellLocation) }
        signalStrengthGsmSourceExtractor.processors.forEach { it.process(signalStrength) }
        // The timestamp is the wall-clock time at which these fields are built.
        builder.setTimestamp(System.currentTimeMillis())
        builder.setCid(cellLocationGsmSourceExtractor.getCid())
        builder.setLac(cellLocationGsmSourceExtractor.getLac())
        builder.setRssiDbm(signalStrengthGsmSourceExtractor.getRssiDbm())
        builder.setServedSignal(signalStrengthGsmSourceExtractor.getServedSignal())
    }

    private fun buildCdma(builder: CellInformation.Builder, cellLocation: GsmCellLocation, signalStrength: SignalStrength?) {

        // Same order as buildGsm: both processor lists run before any getter, then PSC and RNC are
        // added to the GSM-style fields.
        cellLocationWcdmaSourceExtractor.processors.forEach { it.process(cellLocation) }
        signalStrengthWcdmaSourceExtractor.processors.forEach { it.process(signalStrength) }
        builder.setTimestamp(System.currentTimeMillis())
        builder.setCid(cellLocationWcdmaSourceExtractor.getCid())
        builder.setPsc(cellLocationWcdmaSourceExtractor.getPsc())
        builder.setLac(cellLocationWcdmaSourceExtractor.getLac())
        builder.setRnc(cellLocationWcdmaSourceExtractor.getRnc())
        builder.setRssiDbm(signalStrengthWcdmaSourceExtractor.getRssiDbm())
        builder.setServedSignal(signalStrengthWcdmaSourceExtractor.getServedSignal())
        builder.setServedQuality(signalStrengthWcdmaSourceExtractor.getServedQuality())
    }

    /**
     * LTE fills TAC, ENodeB, Cid4G, CQI and SNR alongside the shared CID, RSSI, signal and quality
     * fields.
     */
    private fun buildLte(builder: CellInformation.Builder, cellLocation: GsmCellLocation, signalStrength: SignalStrength?) {

        cellLocationLteSourceExtractor.processors.forEach { it.process(cellLocation) }
        signalStrengthLteSourceExtractor.processors.forEach { it.process(signalStrength) }
        builder.setTimestamp(System.currentTimeMillis())
        builder.setCid(cellLocationLteSourceExtractor.getCid())
        builder.setTac(cellLocationLteSourceExtractor.getTac())
        builder.setENodeB(cellLocationLteSourceExtractor.getENodeB())
        builder.setCid4G(cellLocationLteSourceExtractor.getCid4G())
        builder.setRssiDbm(signalStrengthLteSourceExtractor.getRssiDbm())
        builder.setServedSignal(signalStrengthLteSourceExtractor.getServedSignal())
        builder.setServedQuality(signalStrengthLteSourceExtractor.getServedQuality())
        builder.setCqi(signalStrengthLteSourceExtractor.getCqi())
        builder.setSnr(signalStrengthLteSourceExtractor.getSnr())
    }
}
