/*
 * Turns one captured cell measurement into a CellInformation record. getCellInformation chooses a
 * build helper from the runtime type of the CellInfo and the device's SDK level. Each helper first
 * runs every processor of its per-technology extractor on the cell, then copies that extractor's
 * results into the builder. The network type is attached only when its generation matches the
 * cell's, and a blank operator name is filled in from the service state.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo

import android.os.Build
import android.os.SystemClock
import android.telephony.CellInfo
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.ServiceState

import com.v3d.android.library.radio.radio.model.CellInformation
import com.v3d.android.library.radio.radio.model.Generation
import com.v3d.android.library.radio.radio.processing.abstracts.Processor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.ServiceStateRadioSourceExtractor
import com.v3d.android.library.radio.radio.processing.sources.CellInfoSource

import java.util.concurrent.TimeUnit

/**
 * The six extractors are fields that are reused on every call. Each helper reads an extractor's
 * getters right after running its processors on the current cell, so one call's processing and
 * reading must not overlap with another call's.
 */
class CellInfoSourceProcessor constructor(private val cellInfoGsmSourceExtractor: CellInfoGsmRadioSourceExtractor,
                                          private val cellInfoWcdmaSourceExtractor: CellInfoWcdmaRadioSourceExtractor,
                                          private val cellInfoTdscdmaSourceExtractor: CellInfoTdscdmaRadioSourceExtractor,
                                          private val cellInfoLteSourceExtractor: CellInfoLteRadioSourceExtractor,
                                          private val cellInfoNrRadioSourceExtractor: CellInfoNrRadioSourceExtractor,
                                          private val serviceStateRadioSourceExtractor: ServiceStateRadioSourceExtractor)
        : Processor<CellInfoSource>() {

    /**
     * Every processor runs on this cell before any getter is read, so the builder only receives
     * values derived from this cell. GSM sets timing advance, but no PSC, RNC or TAC.
     */
    private fun buildGsm(builder: CellInformation.Builder, gsm: CellInfoGsm) {
        // first process information to extract
        cellInfoGsmSourceExtractor.processors.forEach { rawKpi -> rawKpi.process(gsm) }

        // then set up the builder object
        builder.setTimestamp(gsm.getWallClockTimestampMillis())
        builder.setRegistered(gsm.isRegistered)
        builder.setGeneration(Generation.GENERATION_2G)
        builder.setOperatorAlphaLong(cellInfoGsmSourceExtractor.getOperatorName())
        builder.setMcc(cellInfoGsmSourceExtractor.getMcc())
        builder.setMnc(cellInfoGsmSourceExtractor.getMnc())
        builder.setCid(cellInfoGsmSourceExtractor.getCid())
        builder.setLac(cellInfoGsmSourceExtractor.getLac())
        builder.setRssiDbm(cellInfoGsmSourceExtractor.getRssiDbm())
        builder.setServedSignal(cellInfoGsmSourceExtractor.getServedSignal())
        builder.setTimingAdvance(cellInfoGsmSourceExtractor.getTimingAdvance())
        builder.setAvailableKPIs(cellInfoGsmSourceExtractor.countAvailableKPIs())
    }

    /**
     * This follows the same process-then-read order as buildGsm. WCDMA also records PSC and RNC,
     * and it sets no timing advance.
     */
    private fun buildWcdma(builder: CellInformation.Builder, wcdma: CellInfoWcdma) {
        // first process information to extract
        cellInfoWcdmaSourceExtractor.processors.forEach { rawKpi -> rawKpi.process(wcdma) }

        // then set up the builder object
        builder.setRegistered(wcdma.isRegistered)
        builder.setTimestamp(wcdma.getWallClockTimestampMillis())
        builder.setGeneration(Generation.GENERATION_3G)
        builder.setOperatorAlphaLong(cellInfoWcdmaSourceExtractor.getOperatorName())
        builder.setMcc(cellInfoWcdmaSourceExtractor.getMcc())
        builder.setMnc(cellInfoWcdmaSourceExtractor.getMnc())
        builder.setCid(cellInfoWcdmaSourceExtractor.getCid())
        builder.setLac(cellInfoWcdmaSourceExtractor.getLac())
        builder.setRssiDbm(cellInfoWcdmaSourceExtractor.getRssiDbm())
        builder.setPsc(cellInfoWcdmaSourceExtractor.getPsc())
        builder.setRnc(cellInfoWcdmaSourceExtractor.getRnc())
        builder.setServedSignal(cellInfoWcdmaSourceExtractor.getServedSignal())
        builder.setAvailableKPIs(cellInfoWcdmaSourceExtractor.countAvailableKPIs())
    }

    /**
     * TD-SCDMA sets no RSSI, PSC, RNC or timing advance. This helper is only reached on API 29 and
     * later.
     */
    private fun buildTdscdma(builder: CellInformation.Builder, tdscdma: CellInfoTdscdma) {
        // first process information to extract
        cellInfoTdscdmaSourceExtractor.processors.forEach { rawKpi -> rawKpi.process(tdscdma) }

        // then set up the builder object
        builder.setRegistered(tdscdma.isRegistered)
        builder.setTimestamp(tdscdma.getWallClockTimestampMillis())
        builder.setGeneration(Generation.GENERATION_3G)
        builder.setOperatorAlphaLong(cellInfoTdscdmaSourceExtractor.getOperatorName())
        builder.setMcc(cellInfoTdscdmaSourceExtractor.getMcc())
        builder.setMnc(cellInfoTdscdmaSourceExtractor.getMnc())
        builder.setCid(cellInfoTdscdmaSourceExtractor.getCid())
        builder.setLac(cellInfoTdscdmaSourceExtractor.getLac())
        builder.setServedSignal(cellInfoTdscdmaSourceExtractor.getServedSignal())
        builder.setAvailableKPIs(cellInfoTdscdmaSourceExtractor.countAvailableKPIs())
    }

    /**
     * LTE fills the widest set of fields, including eNodeB, the 4G cell id, EARFCN, band,
     * bandwidth and distance from cell. All of them are read after the LTE processors have run.
     */
    private fun buildLte(builder: CellInformation.Builder, lte: CellInfoLte) {
        // first process information to extract
        cellInfoLteSourceExtractor.processors.forEach { rawKpi -> rawKpi.process(lte) }

        // then set up the builder object
        builder.setTimestamp(lte.getWallClockTimestampMillis())
        builder.setRegistered(lte.isRegistered)
        builder.setGeneration(Generation.GENERATION_4G)
        builder.setOperatorAlphaLong(cellInfoLteSourceExtractor.getOperatorName())
        builder.setMcc(cellInfoLteSourceExtractor.getMcc())
        builder.setMnc(cellInfoLteSourceExtractor.getMnc())
        builder.setCid(cellInfoLteSourceExtractor.getCid())
        builder.setTac(cellInfoLteSourceExtractor.getTac())
        builder.setRssiDbm(cellInfoLteSourceExtractor.getRssiDbm())
        builder.setServedSignal(cellInfoLteSourceExtractor.getServedSignal())
        builder.setServedQuality(cellInfoLteSourceExtractor.getServedQuality())
        builder.setCqi(cellInfoLteSourceExtractor.getCqi())
        builder.setSnr(cellInfoLteSourceExtractor.getSnr())
        builder.setPci(cellInfoLteSourceExtractor.getPci())
        builder.setENodeB(cellInfoLteSourceExtractor.getENodeB())
        builder.setCid4G(cellInfoLteSourceExtractor.getCid4G())
        builder.setTimingAdvance(cellInfoLteSourceExtractor.getTimingAdvance())
        builder.setEarfcn(cellInfoLteSourceExtractor.getEarfcn())
        builder.setBand(cellInfoLteSourceExtractor.getBand())
        builder.setBandwidth(cellInfoLteSourceExtractor.getBandwidth())
        builder.setDistanceFromCell(cellInfoLteSourceExtractor.getDistanceFromCell())
        builder.setAvailableKPIs(cellInfoLteSourceExtractor.countAvailableKPIs())
    }

    /**
     * The NCI is read once into a local variable, so the same value feeds both setNrCi and the
     * fallback cell id below. Unlike the other helpers, this one sets neither the registered flag
     * nor the KPI count.
     */
    private fun buildNr(builder: CellInformation.Builder, nr: CellInfoNr) {
        // first process information to extract
        cellInfoNrRadioSourceExtractor.processors.forEach { rawKpi -> rawKpi.process(nr) }

        // then set up the builder object
        val nci = cellInfoNrRadioSourceExtractor.getNci()
        builder.setTimestamp(nr.getWallClockTimestampMillis())
        builder.setGeneration(Generation.GENERATION_5G)
        builder.setOperatorAlphaLong(cellInfoNrRadioSourceExtractor.getOperatorName())
        builder.setMcc(cellInfoNrRadioSourceExtractor.getMcc())
        builder.setMnc(cellInfoNrRadioSourceExtractor.getMnc())
        builder.setNrCi(nci)
        builder.setTac(cellInfoNrRadioSourceExtractor.getTac())
        builder.setPci(cellInfoNrRadioSourceExtractor.getPci())
        builder.setEarfcn(cellInfoNrRadioSourceExtractor.getEarfcn())
        builder.setServedSignal(cellInfoNrRadioSourceExtractor.getServedSignal())
        builder.setServedQuality(cellInfoNrRadioSourceExtractor.getServedQuality())
        builder.setNrSsRsrp(cellInfoNrRadioSourceExtractor.getSsRsrp())
        builder.setNrSsRsrq(cellInfoNrRadioSourceExtractor.getSsRsrq())
        builder.setNrSsSinr(cellInfoNrRadioSourceExtractor.getSsSinr())
        builder.setSnr(cellInfoNrRadioSourceExtractor.getSnr())
        // The generic cell id is set only when an NCI was extracted. toInt keeps the low 32 bits
        // of the Long, so an NCI of 0x1_0000_0005 becomes a cid of 5.
        if (nci != null) {
            builder.setCid(nci.toInt())
        }
    }

    /**
     * This overwrites operatorAlphaLong with whatever the service-state extractor produces, which
     * may itself be null. A null serviceState is passed to the processors unchanged.
     */
    private fun buildOperatorName(builder: CellInformation.Builder, serviceState: ServiceState?) {
        serviceStateRadioSourceExtractor.processors.forEach { it.process(serviceState) }
        builder.setOperatorAlphaLong(serviceStateRadioSourceExtractor.getOperatorName())
    }

    // wall-clock time at which the cell info was captured
    private fun CellInfo.getWallClockTimestampMillis(): Long {
        // CellInfo.timeStamp is measured on the elapsedRealtimeNanos clock, so the cell's age is
        // the difference between the two nanosecond values. For example, a current reading of
        // 10,000,000,000 ns and a stamp of 7,000,000,000 ns give an age of 3,000 ms, which is then
        // subtracted from the current wall-clock time.
        val millisStamp = SystemClock.elapsedRealtimeNanos()
        return System.currentTimeMillis() - TimeUnit.NANOSECONDS.toMillis(millisStamp - this.timeStamp)
    }

    /**
     * Synchronizing on this instance serialises calls, so the shared extractors are processed and
     * read by one call at a time.
     */
    @Synchronized
    fun getCellInformation(source: CellInfoSource): CellInformation {

        val cell = source.cellInfo
        val builder = CellInformation.Builder(source.source)

        // Only the first matching branch runs. GSM and LTE need API 17, WCDMA needs API 18, and
        // TD-SCDMA and NR need API 29. For any other cell type, or an older SDK, no helper runs
        // and the builder keeps only what its constructor set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && cell is CellInfoGsm) {
            buildGsm(builder, cell)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && cell is CellInfoWcdma) {
            buildWcdma(builder, cell)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cell is CellInfoTdscdma) {
            buildTdscdma(builder, cell)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && cell is CellInfoLte) {
            buildLte(builder, cell)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cell is CellInfoNr) {
            buildNr(builder, cell)
        }

        // The generation compared here is the one just set by the chosen helper. For example, an
        // LTE cell sets 4G, so a network type whose generation is 5G is not copied.
        if (builder.generation == source.networkType.generation) {
            builder.setNetworkType(source.networkType)
        }

        // Both null and whitespace-only names trigger the fallback. This covers a cell whose
        // extractor produced no name and the case where no helper ran at all.
        if (builder.operatorAlphaLong.isNullOrBlank()) {
            buildOperatorName(builder, source.serviceState)
        }
        return builder.build()

    }

}
