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
 * Turns one CellInfo into a CellInformation by choosing the extractor that matches its subtype.
 */
class CellInfoSourceProcessor constructor(private val cellInfoGsmSourceExtractor: CellInfoGsmRadioSourceExtractor,
                                          private val cellInfoWcdmaSourceExtractor: CellInfoWcdmaRadioSourceExtractor,
                                          private val cellInfoTdscdmaSourceExtractor: CellInfoTdscdmaRadioSourceExtractor,
                                          private val cellInfoLteSourceExtractor: CellInfoLteRadioSourceExtractor,
                                          private val cellInfoNrRadioSourceExtractor: CellInfoNrRadioSourceExtractor,
                                          private val serviceStateRadioSourceExtractor: ServiceStateRadioSourceExtractor)
        : Processor<CellInfoSource>() {

    /**
     * The extractor getters take no argument. They return what the last process call left in the
     * shared extractor, so processing must run before any getter.
     */
    private fun buildGsm(builder: CellInformation.Builder, gsm: CellInfoGsm) {
        // first process information to extract
        cellInfoGsmSourceExtractor.processors.forEach { rawKpi -> rawKpi.process(gsm) }

        // then set up the builder object
        builder.timestamp = gsm.getTimestampMillis()
        builder.registered = gsm.isRegistered
        builder.technology = Generation.GENERATION_2G
        builder.operatorName = cellInfoGsmSourceExtractor.getOperatorName()
        builder.mcc = cellInfoGsmSourceExtractor.getMcc()
        builder.mnc = cellInfoGsmSourceExtractor.getMnc()
        builder.cid = cellInfoGsmSourceExtractor.getCid()
        builder.lac = cellInfoGsmSourceExtractor.getLac()
        builder.rssiDbm = cellInfoGsmSourceExtractor.getRssiDbm()
        builder.servedSignal = cellInfoGsmSourceExtractor.getServedSignal()
        builder.timingAdvance = cellInfoGsmSourceExtractor.getTimingAdvance()
        builder.availableKPIs = cellInfoGsmSourceExtractor.countAvailableKPIs()
    }

    private fun buildWcdma(builder: CellInformation.Builder, wcdma: CellInfoWcdma) {
        // first process information to extract
        cellInfoWcdmaSourceExtractor.processors.forEach { rawKpi -> rawKpi.process(wcdma) }

        // then set up the builder object
        builder.registered = wcdma.isRegistered
        builder.timestamp = wcdma.getTimestampMillis()
        builder.technology = Generation.GENERATION_3G
        builder.operatorName = cellInfoWcdmaSourceExtractor.getOperatorName()
        builder.mcc = cellInfoWcdmaSourceExtractor.getMcc()
        builder.mnc = cellInfoWcdmaSourceExtractor.getMnc()
        builder.cid = cellInfoWcdmaSourceExtractor.getCid()
        builder.lac = cellInfoWcdmaSourceExtractor.getLac()
        builder.rssiDbm = cellInfoWcdmaSourceExtractor.getRssiDbm()
        builder.psc = cellInfoWcdmaSourceExtractor.getPsc()
        builder.rnc = cellInfoWcdmaSourceExtractor.getRnc()
        builder.servedSignal = cellInfoWcdmaSourceExtractor.getServedSignal()
        builder.availableKPIs = cellInfoWcdmaSourceExtractor.countAvailableKPIs()
    }

    private fun buildTdscdma(builder: CellInformation.Builder, tdscdma: CellInfoTdscdma) {
        // first process information to extract
        cellInfoTdscdmaSourceExtractor.processors.forEach { rawKpi -> rawKpi.process(tdscdma) }

        // then set up the builder object
        builder.registered = tdscdma.isRegistered
        builder.timestamp = tdscdma.getTimestampMillis()
        builder.technology = Generation.GENERATION_3G
    }

    private fun buildLte(builder: CellInformation.Builder, lte: CellInfoLte) {
        // first process information to extract
        cellInfoLteSourceExtractor.processors.forEach { rawKpi -> rawKpi.process(lte) }

        // then set up the builder object
        builder.timestamp = lte.getTimestampMillis()
        builder.registered = lte.isRegistered
        builder.technology = Generation.GENERATION_4G
        builder.operatorName = cellInfoLteSourceExtractor.getOperatorName()
        builder.mcc = cellInfoLteSourceExtractor.getMcc()
        builder.mnc = cellInfoLteSourceExtractor.getMnc()
        builder.cid = cellInfoLteSourceExtractor.getCid()
        builder.tac = cellInfoLteSourceExtractor.getTac()
        builder.rssiDbm = cellInfoLteSourceExtractor.getRssiDbm()
        builder.servedSignal = cellInfoLteSourceExtractor.getServedSignal()
        builder.servedQuality = cellInfoLteSourceExtractor.getServedQuality()
        builder.cqi = cellInfoLteSourceExtractor.getCqi()
        builder.snr = cellInfoLteSourceExtractor.getSnr()
        builder.pci = cellInfoLteSourceExtractor.getPci()
        builder.eNodeB = cellInfoLteSourceExtractor.getENodeB()
        builder.cid4G = cellInfoLteSourceExtractor.getCid4G()
        builder.timingAdvance = cellInfoLteSourceExtractor.getTimingAdvance()
        builder.earfcn = cellInfoLteSourceExtractor.getEarfcn()
        builder.band = cellInfoLteSourceExtractor.getBand()
        builder.bandwidth = cellInfoLteSourceExtractor.getBandwidth()
        builder.distanceFromCell = cellInfoLteSourceExtractor.getDistanceFromCell()
        builder.availableKPIs = cellInfoLteSourceExtractor.countAvailableKPIs()
    }

    private fun buildNr(builder: CellInformation.Builder, nr: CellInfoNr) {
        // first process information to extract
        cellInfoNrRadioSourceExtractor.processors.forEach { rawKpi -> rawKpi.process(nr) }

        // then set up the builder object
        val nci = cellInfoNrRadioSourceExtractor.getNci()
        builder.timestamp = nr.getTimestampMillis()
        builder.technology = Generation.GENERATION_5G
        builder.operatorName = cellInfoNrRadioSourceExtractor.getOperatorName()
        builder.mcc = cellInfoNrRadioSourceExtractor.getMcc()
        builder.mnc = cellInfoNrRadioSourceExtractor.getMnc()
        builder.nci = nci
        builder.tac = cellInfoNrRadioSourceExtractor.getTac()
        builder.pci = cellInfoNrRadioSourceExtractor.getPci()
        builder.earfcn = cellInfoNrRadioSourceExtractor.getEarfcn()
        builder.servedSignal = cellInfoNrRadioSourceExtractor.getServedSignal()
        builder.servedQuality = cellInfoNrRadioSourceExtractor.getServedQuality()
        builder.ssRsrp = cellInfoNrRadioSourceExtractor.ssRsrp
        builder.ssRsrq = cellInfoNrRadioSourceExtractor.ssRsrq
        builder.ssSinr = cellInfoNrRadioSourceExtractor.ssSinr
        builder.snr = cellInfoNrRadioSourceExtractor.getSnr()
        // When nci is null, cid is left as the builder had it.
        if (nci != null) {
            builder.cid = nci.toInt()
        }
    }

    /**
     * Runs the service-state processors before reading operatorName, for the same reason as the
     * cell builders.
     */
    private fun buildOperatorName(builder: CellInformation.Builder, serviceState: ServiceState) {
        serviceStateRadioSourceExtractor.processors.forEach { it.process(serviceState) }
        builder.operatorName = serviceStateRadioSourceExtractor.operatorName
    }

    // wall-clock time at which the cell info was captured
    private fun CellInfo.getTimestampMillis(): Long {
        // CellInfo.timeStamp counts nanoseconds since boot, like elapsedRealtimeNanos. Their
        // difference is the age of the cell info, and subtracting that age from the wall clock
        // dates it. Example: elapsed 10_000_000_000 and timeStamp 7_000_000_000 give an age of
        // 3000 ms, so the result is now minus 3000.
        val millisStamp = SystemClock.elapsedRealtimeNanos()
        return System.currentTimeMillis() - TimeUnit.NANOSECONDS.toMillis(millisStamp - this.timeStamp)
    }

    /**
     * The extractors keep state between process and their getters. Concurrent calls could mix
     * values from two cells into one result.
     */
    @Synchronized
    fun getCellInformation(source: CellInfoSource): CellInformation {

        val cell = source.getCellInfo()
        val builder = CellInformation.Builder(source.getSource())

        // Each SDK check matches the API level that added that CellInfo class, and && stops before
        // the type test on older devices. Any other CellInfo, or null, matches no branch and the
        // builder keeps only its source.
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

        // The network type is kept only when its generation agrees with the cell built above.
        // Otherwise it is dropped.
        if (builder.generation == source.getNetworkType().generation) {
            builder.networkType = source.getNetworkType()
        }

        // Service state is the fallback, used only when the cell left no long operator name.
        if (builder.operatorAlphaLong.isNullOrBlank()) {
            buildOperatorName(builder, source.serviceState)
        }
        return builder.build()

    }

}
