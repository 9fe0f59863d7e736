/*
 * Builds, once per instance, the two source processors that the radio library reads cell data
 * through: one for CellInfo entries and one for CellLocation, SignalStrength and TelephonyManager
 * data. Each technology gets a source extractor, and each KPI of that extractor gets a
 * RadioKpiProcessor. A processor joins an indicator extractor (or an ordered list of them), an
 * optional converter or list of converters, and a validator. The device's SDK level is checked
 * while these are built, so which variant is used is fixed for the lifetime of the instance. The
 * ServiceState extractor is created once and handed to both processors. The ReflectionFactory is
 * consulted only for the LTE CellInfo helper and the SignalStrength helpers.
 */
package com.v3d.android.library.radio.radio.processing.factory

import android.os.Build
import android.telephony.CellSignalStrengthLte
import android.telephony.SignalStrength

import com.v3d.android.library.core.provider.extractor.validators.AutoIntegerValidator
import com.v3d.android.library.core.reflection.ReflectionFactory
import com.v3d.android.library.core.reflection.ReflectionHelper
import com.v3d.android.library.radio.radio.processing.abstracts.RadioKpiProcessor
import com.v3d.android.library.radio.radio.processing.converters.abstracts.CharSequenceToStringConverter
import com.v3d.android.library.radio.radio.processing.converters.abstracts.RadioMccConverter
import com.v3d.android.library.radio.radio.processing.converters.abstracts.RadioMncConverter
import com.v3d.android.library.radio.radio.processing.converters.gsm.GsmCidConverter
import com.v3d.android.library.radio.radio.processing.converters.gsm.GsmDistanceFromCellConverter
import com.v3d.android.library.radio.radio.processing.converters.gsm.GsmRadioMccConverter
import com.v3d.android.library.radio.radio.processing.converters.gsm.GsmRadioMncConverter
import com.v3d.android.library.radio.radio.processing.converters.gsm.GsmRssiDbmConverter
import com.v3d.android.library.radio.radio.processing.converters.gsm.GsmServedSignalConverter
import com.v3d.android.library.radio.radio.processing.converters.lte.LteCid4GConverter
import com.v3d.android.library.radio.radio.processing.converters.lte.LteENodeBConverter
import com.v3d.android.library.radio.radio.processing.converters.lte.LteRadioMccConverter
import com.v3d.android.library.radio.radio.processing.converters.lte.LteRadioMncConverter
import com.v3d.android.library.radio.radio.processing.converters.lte.LteServedQualityConverter
import com.v3d.android.library.radio.radio.processing.converters.lte.LteServedSignalConverter
import com.v3d.android.library.radio.radio.processing.converters.lte.LteSignalStrengthSnrConverter
import com.v3d.android.library.radio.radio.processing.converters.lte.exceptions.LteCellInfoBandConverter
import com.v3d.android.library.radio.radio.processing.converters.lte.exceptions.LteCellInfoDistanceFromCellConverter
import com.v3d.android.library.radio.radio.processing.converters.lte.exceptions.LteCellInfoServedQualityConverter
import com.v3d.android.library.radio.radio.processing.converters.lte.exceptions.LteCellInfoServedSignalConverter
import com.v3d.android.library.radio.radio.processing.converters.tdscdma.TdscdmaCidConverter
import com.v3d.android.library.radio.radio.processing.converters.wcdma.WcdmaCidConverter
import com.v3d.android.library.radio.radio.processing.converters.wcdma.WcdmaRadioMccConverter
import com.v3d.android.library.radio.radio.processing.converters.wcdma.WcdmaRadioMncConverter
import com.v3d.android.library.radio.radio.processing.converters.wcdma.WcdmaRncConverter
import com.v3d.android.library.radio.radio.processing.converters.wcdma.WcdmaRssiDbmConverter
import com.v3d.android.library.radio.radio.processing.converters.wcdma.WcdmaServedQualityConverter
import com.v3d.android.library.radio.radio.processing.converters.wcdma.WcdmaServedSignalConverter
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.CellInfoGsmRadioSourceExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.CellInfoLteRadioSourceExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.CellInfoNrRadioSourceExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.CellInfoSourceProcessor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.CellInfoTdscdmaRadioSourceExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.CellInfoWcdmaRadioSourceExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.gsm.CellInfoGsmCidIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.gsm.CellInfoGsmDistanceFromCellIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.gsm.CellInfoGsmLacIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.gsm.CellInfoGsmMccIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.gsm.CellInfoGsmMccStringIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.gsm.CellInfoGsmMncIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.gsm.CellInfoGsmMncStringIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.gsm.CellInfoGsmOperatorAlphaLongIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.gsm.CellInfoGsmRssiDbmIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.gsm.CellInfoGsmServedSignalIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.gsm.CellInfoGsmTimingAdvanceIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte.CellInfoLteBandIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte.CellInfoLteBandwidthIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte.CellInfoLteCidIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte.CellInfoLteCqiIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte.CellInfoLteDistanceFromCellIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte.CellInfoLteEarfcnIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte.CellInfoLteMccIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte.CellInfoLteMccStringIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte.CellInfoLteMncIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte.CellInfoLteMncStringIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte.CellInfoLteOperatorAlphaLongIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte.CellInfoLtePciIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte.CellInfoLteRssiDbmIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte.CellInfoLteServedQualityIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte.CellInfoLteServedSignalIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte.CellInfoLteSnrIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte.CellInfoLteTacIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte.CellInfoLteTimingAdvanceIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.nr.CellInfoNrCsiRsrpIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.nr.CellInfoNrCsiRsrqIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.nr.CellInfoNrCsiSinrIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.nr.CellInfoNrMccIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.nr.CellInfoNrMncIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.nr.CellInfoNrNciIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.nr.CellInfoNrNrarfcnIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.nr.CellInfoNrOperatorAlphaLongIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.nr.CellInfoNrPciIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.nr.CellInfoNrSsRsrpIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.nr.CellInfoNrSsRsrqIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.nr.CellInfoNrSsSinrIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.nr.CellInfoNrTacIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.tdscdma.CellInfoTdscdmaAsuLevelIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.tdscdma.CellInfoTdscdmaCidIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.tdscdma.CellInfoTdscdmaCpidIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.tdscdma.CellInfoTdscdmaDbmIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.tdscdma.CellInfoTdscdmaLacIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.tdscdma.CellInfoTdscdmaLevelIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.tdscdma.CellInfoTdscdmaMccStringIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.tdscdma.CellInfoTdscdmaMncStringIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.tdscdma.CellInfoTdscdmaOperatorAlphaLongIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.tdscdma.CellInfoTdscdmaRscpIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.tdscdma.CellInfoTdscdmaUarfcnIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.wcdma.CellInfoWcdmaCidIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.wcdma.CellInfoWcdmaLacIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.wcdma.CellInfoWcdmaMccIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.wcdma.CellInfoWcdmaMccStringIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.wcdma.CellInfoWcdmaMncIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.wcdma.CellInfoWcdmaMncStringIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.wcdma.CellInfoWcdmaOperatorAlphaLongIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.wcdma.CellInfoWcdmaPscIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.wcdma.CellInfoWcdmaRssiDbmIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.wcdma.CellInfoWcdmaServedSignalIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.CellLocationGsmRadioSourceExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.CellLocationLteRadioSourceExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.CellLocationSourceProcessor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.CellLocationWcdmaRadioSourceExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.ServiceStateRadioSourceExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.SignalStrengthGsmRadioSourceExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.SignalStrengthLteRadioSourceExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.SignalStrengthWcdmaRadioSourceExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.TelephonyManagerRadioSourceExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.commons.CellLocationCidIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.commons.CellLocationLacIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.commons.OperatorNameIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.commons.TelephonyManagerMccIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.commons.TelephonyManagerMncIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.gsm.SignalStrengthGsmRssiDbmIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte.SignalStrengthLteCqiReflectionIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte.SignalStrengthLteRssiDbmReflectionIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte.SignalStrengthLteServedQualityReflectionIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte.SignalStrengthLteServedSignalReflectionIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte.SignalStrengthLteSnrExctrator
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte.SignalStrengthLteSnrReflectionIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte.exceptions.SignalStrengthLteRssiDbmTCTReflectionIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.wcdma.CellLocationPscIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.wcdma.SignalStrengthWcdmaServedQualityCdmaEcioIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.wcdma.SignalStrengthWcdmaServedQualityWcdmaEcioIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.validators.AutoStringValidator
import com.v3d.android.library.radio.radio.processing.validators.BandValidator
import com.v3d.android.library.radio.radio.processing.validators.BandwidthValidator
import com.v3d.android.library.radio.radio.processing.validators.Cid4GValidator
import com.v3d.android.library.radio.radio.processing.validators.CidValidator
import com.v3d.android.library.radio.radio.processing.validators.CqiValidator
import com.v3d.android.library.radio.radio.processing.validators.DistanceFromCellValidator
import com.v3d.android.library.radio.radio.processing.validators.EarfcnValidator
import com.v3d.android.library.radio.radio.processing.validators.LacValidator
import com.v3d.android.library.radio.radio.processing.validators.PciValidator
import com.v3d.android.library.radio.radio.processing.validators.PscValidator
import com.v3d.android.library.radio.radio.processing.validators.RncValidator
import com.v3d.android.library.radio.radio.processing.validators.RsrpValidator
import com.v3d.android.library.radio.radio.processing.validators.RsrqValidator
import com.v3d.android.library.radio.radio.processing.validators.SnrValidator
import com.v3d.android.library.radio.radio.processing.validators.TacValidator
import com.v3d.android.library.radio.radio.processing.validators.TimingAdvanceValidator
import com.v3d.android.library.radio.radio.processing.validators.gsm.GsmRssiDbmValidator
import com.v3d.android.library.radio.radio.processing.validators.gsm.GsmServedSignalValidator
import com.v3d.android.library.radio.radio.processing.validators.lte.LteRssiDbmValidator
import com.v3d.android.library.radio.radio.processing.validators.nr.NrCsiRsrpValidator
import com.v3d.android.library.radio.radio.processing.validators.nr.NrCsiRsrqValidator
import com.v3d.android.library.radio.radio.processing.validators.nr.NrCsiSinrValidator
import com.v3d.android.library.radio.radio.processing.validators.nr.NrNciValidator
import com.v3d.android.library.radio.radio.processing.validators.nr.NrNrarfcnValidator
import com.v3d.android.library.radio.radio.processing.validators.nr.NrPciValidator
import com.v3d.android.library.radio.radio.processing.validators.nr.NrSsRsrpValidator
import com.v3d.android.library.radio.radio.processing.validators.nr.NrSsRsrqValidator
import com.v3d.android.library.radio.radio.processing.validators.nr.NrSsSinrValidator
import com.v3d.android.library.radio.radio.processing.validators.nr.NrTacValidator
import com.v3d.android.library.radio.radio.processing.validators.tdscdma.TdscdmaAsuLevelValidator
import com.v3d.android.library.radio.radio.processing.validators.tdscdma.TdscdmaCidValidator
import com.v3d.android.library.radio.radio.processing.validators.tdscdma.TdscdmaCpidValidator
import com.v3d.android.library.radio.radio.processing.validators.tdscdma.TdscdmaDbmValidator
import com.v3d.android.library.radio.radio.processing.validators.tdscdma.TdscdmaLacValidator
import com.v3d.android.library.radio.radio.processing.validators.tdscdma.TdscdmaLevelValidator
import com.v3d.android.library.radio.radio.processing.validators.tdscdma.TdscdmaRscpValidator
import com.v3d.android.library.radio.radio.processing.validators.tdscdma.TdscdmaUarfcnValidator
import com.v3d.android.library.radio.radio.processing.validators.wcdma.WcdmaServedQualityValidator

import java.util.Collections

/**
 * The ReflectionFactory is a plain constructor parameter, not a property, so it is used only
 * during init. Each reflection helper is requested from it once and then kept by the extractors
 * that receive it.
 */
class RadioProcessorRepository(reflectionFactory: ReflectionFactory) {
    /**
     * Assigned exactly once in init and never reassigned. It is built from the five CellInfo
     * technology extractors plus the shared ServiceState extractor.
     */
    val cellInfoSourceProcessor: CellInfoSourceProcessor
    /**
     * Assigned exactly once in init. It is built from three CellLocation extractors, three
     * SignalStrength extractors, the TelephonyManager extractor, and the same ServiceState
     * instance that cellInfoSourceProcessor holds.
     */
    val cellLocationSourceProcessor: CellLocationSourceProcessor

    /**
     * Runs every builder below exactly once per repository, in the order written. Each builder
     * that checks Build.VERSION.SDK_INT makes its choice here, so a new repository is needed for
     * another choice to take effect.
     */
    init {
        // Built first and kept in a local because the same instance is passed to both processors.
        // Calling the builder a second time would give each processor its own separate extractor.
        val serviceStateRadioSourceExtractor = getServiceStateRadioSourceExtractor()
        val cellInfoGsmSourceExtractor = getCellInfoGsmSourceExtractor()
        val cellInfoWcdmaSourceExtractor = getCellInfoWcdmaSourceExtractor()
        // This is the only CellInfo builder that needs the factory; it uses it to obtain a
        // CellSignalStrengthLte helper.
        val cellInfoLteSourceExtractor = getCellInfoLteSourceExtractor(reflectionFactory)
        val cellInfoTdscdmaSourceExtractor = getCellInfoTdscdmaSourceExtractor()
        // Below Q, this extractor and the TD-SCDMA one come from their no-argument constructors.
        // They are still passed to CellInfoSourceProcessor, so its argument list is the same on
        // every API level.
        val cellInfoNrSourceExtractor = getCellInfoNrSourceExtractor()

        // Arguments are passed by position in the order GSM, WCDMA, TD-SCDMA, LTE, NR,
        // ServiceState. This order differs from the order in which the extractors were built
        // above, so keep it when editing the call.
        cellInfoSourceProcessor = CellInfoSourceProcessor(
            cellInfoGsmSourceExtractor,
            cellInfoWcdmaSourceExtractor,
            cellInfoTdscdmaSourceExtractor,
            cellInfoLteSourceExtractor,
            cellInfoNrSourceExtractor,
            serviceStateRadioSourceExtractor
        )

        // None of the CellLocation builders use reflection. Only the WCDMA and LTE SignalStrength
        // builders take the factory, and each asks it for its own SignalStrength helper.
        val cellLocationGsmSourceExtractor = getCellLocationGsmSourceExtractor()
        val cellLocationWcdmaSourceExtractor = getCellLocationWcdmaSourceExtractor()
        val cellLocationLteSourceExtractor = getCellLocationLteSourceExtractor()
        val signalStrengthGsmSourceExtractor = getSignalStrengthGsmSourceExtractor()
        val signalStrengthWcdmaSourceExtractor = getSignalStrengthWcdmaSourceExtractor(reflectionFactory)
        val signalStrengthLteSourceExtractor = getSignalStrengthLteSourceExtractor(reflectionFactory)
        // MCC and MNC for cellLocationSourceProcessor come only from this extractor. On the
        // CellInfo side, each technology extractor carries its own mcc and mnc processors instead.
        val telephonyManagerSourceExtractor = getTelephonyManagerSourceExtractor()

        // The last argument is the same ServiceState extractor object held by
        // cellInfoSourceProcessor, not a copy built for this processor.
        cellLocationSourceProcessor = CellLocationSourceProcessor(
            cellLocationGsmSourceExtractor,
            cellLocationWcdmaSourceExtractor,
            cellLocationLteSourceExtractor,
            signalStrengthGsmSourceExtractor,
            signalStrengthWcdmaSourceExtractor,
            signalStrengthLteSourceExtractor,
            telephonyManagerSourceExtractor,
            serviceStateRadioSourceExtractor
        )
    }

    /**
     * Each GSM CellInfo KPI gets its own RadioKpiProcessor made of a fresh extractor, an optional
     * converter and a validator. lac and timingAdvance use the two-argument form and pass no
     * converter.
     */
    private fun getCellInfoGsmSourceExtractor(): CellInfoGsmRadioSourceExtractor {
        // From P (API 28) the MCC comes from a string extractor, which is handed directly to
        // AutoStringValidator. Below P, GsmRadioMccConverter is added between the extractor and
        // the validator. For example, API 27 takes the else branch, while API 28 and later take
        // the first branch.
        val mccProcessor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            RadioKpiProcessor(CellInfoGsmMccStringIndicatorExtractor(), AutoStringValidator())
        } else {
            RadioKpiProcessor(
                CellInfoGsmMccIndicatorExtractor(),
                GsmRadioMccConverter(),
                AutoStringValidator()
            )
        }
        // Same split at P as the MCC. Older versions put GsmRadioMncConverter before
        // AutoStringValidator.
        val mncProcessor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            RadioKpiProcessor(CellInfoGsmMncStringIndicatorExtractor(), AutoStringValidator())
        } else {
            RadioKpiProcessor(
                CellInfoGsmMncIndicatorExtractor(),
                GsmRadioMncConverter(),
                AutoStringValidator()
            )
        }
        // Arguments are named, so their order here is free. operatorAlphaShort is filled by the
        // OperatorAlphaLong extractor through CharSequenceToStringConverter, before
        // AutoStringValidator sees it.
        return CellInfoGsmRadioSourceExtractor(
            operatorAlphaShort = RadioKpiProcessor(
                CellInfoGsmOperatorAlphaLongIndicatorExtractor(),
                CharSequenceToStringConverter(),
                AutoStringValidator()
            ),
            mcc = mccProcessor,
            mnc = mncProcessor,
            cid = RadioKpiProcessor(
                CellInfoGsmCidIndicatorExtractor(),
                GsmCidConverter(),
                CidValidator()
            ),
            lac = RadioKpiProcessor(
                CellInfoGsmLacIndicatorExtractor(),
                LacValidator()
            ),
            rssiDbm = RadioKpiProcessor(
                CellInfoGsmRssiDbmIndicatorExtractor(),
                GsmRssiDbmConverter(),
                GsmRssiDbmValidator()
            ),
            servedSignal = RadioKpiProcessor(
                CellInfoGsmServedSignalIndicatorExtractor(),
                GsmServedSignalConverter(),
                GsmServedSignalValidator()
            ),
            timingAdvance = RadioKpiProcessor(
                CellInfoGsmTimingAdvanceIndicatorExtractor(),
                TimingAdvanceValidator()
            ),
            distanceFromCell = RadioKpiProcessor(
                CellInfoGsmDistanceFromCellIndicatorExtractor(),
                GsmDistanceFromCellConverter(),
                DistanceFromCellValidator()
            )
        )
    }

    /**
     * This LTE CellInfo builder is the only CellInfo builder that receives the ReflectionFactory.
     * It also has the most KPIs, sixteen processors in all.
     */
    private fun getCellInfoLteSourceExtractor(
        factory: ReflectionFactory
    ): CellInfoLteRadioSourceExtractor {
        // Same P (API 28) split as in the GSM builder: string extractor with no converter from P,
        // or integer extractor plus LteRadioMccConverter below it.
        val mccProcessor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            RadioKpiProcessor(
                CellInfoLteMccStringIndicatorExtractor(),
                AutoStringValidator()
            )
        } else {
            RadioKpiProcessor(
                CellInfoLteMccIndicatorExtractor(),
                LteRadioMccConverter(),
                AutoStringValidator()
            )
        }
        // Mirrors the MCC choice, using LteRadioMncConverter on versions below P.
        val mncProcessor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            RadioKpiProcessor(CellInfoLteMncStringIndicatorExtractor(), AutoStringValidator())
        } else {
            RadioKpiProcessor(
                CellInfoLteMncIndicatorExtractor(),
                LteRadioMncConverter(),
                AutoStringValidator()
            )
        }
        // The helper is requested only from JELLY_BEAN_MR1 (API 17). Below that the value is null,
        // and the servedQuality, cqi and snr extractors are built with that null helper. Any
        // change to those extractors must keep accepting a null argument.
        val cellSignalStrengthLteHelper: ReflectionHelper<CellSignalStrengthLte>? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // One helper object is shared by the three extractors that take it, so only one
                // lookup is made per repository.
                factory.getReflectionHelper(CellSignalStrengthLte::class.java)
            } else
                null

        // cid, enodebId and cellId each get a separate CellInfoLteCidIndicatorExtractor and
        // produce three KPIs. cid has no converter and uses Cid4GValidator. enodebId goes through
        // LteENodeBConverter and AutoIntegerValidator. cellId goes through LteCid4GConverter and
        // Cid4GValidator again. servedSignal and servedQuality use the LteCellInfo converters,
        // which are distinct from the LteServedSignalConverter and LteServedQualityConverter used
        // on the SignalStrength side, though both sides share RsrpValidator and RsrqValidator.
        return CellInfoLteRadioSourceExtractor(
            operatorAlphaShort = RadioKpiProcessor(
                CellInfoLteOperatorAlphaLongIndicatorExtractor(),
                CharSequenceToStringConverter(),
                AutoStringValidator()
            ),
            mcc = mccProcessor,
            mnc = mncProcessor,
            cid = RadioKpiProcessor(
                CellInfoLteCidIndicatorExtractor(),
                Cid4GValidator()
            ),
            tac = RadioKpiProcessor(
                CellInfoLteTacIndicatorExtractor(),
                TacValidator()
            ),
            rssiDbm = RadioKpiProcessor(
                CellInfoLteRssiDbmIndicatorExtractor(),
                LteRssiDbmValidator()
            ),
            servedSignal = RadioKpiProcessor(
                CellInfoLteServedSignalIndicatorExtractor(),
                LteCellInfoServedSignalConverter(),
                RsrpValidator()
            ),
            servedQuality = RadioKpiProcessor(
                CellInfoLteServedQualityIndicatorExtractor(cellSignalStrengthLteHelper),
                LteCellInfoServedQualityConverter(),
                RsrqValidator()
            ),
            cqi = RadioKpiProcessor(
                CellInfoLteCqiIndicatorExtractor(cellSignalStrengthLteHelper),
                CqiValidator()
            ),
            snr = RadioKpiProcessor(
                CellInfoLteSnrIndicatorExtractor(cellSignalStrengthLteHelper),
                SnrValidator()
            ),
            pci = RadioKpiProcessor(
                CellInfoLtePciIndicatorExtractor(),
                PciValidator()
            ),
            enodebId = RadioKpiProcessor(
                CellInfoLteCidIndicatorExtractor(),
                LteENodeBConverter(),
                AutoIntegerValidator()
            ),
            cellId = RadioKpiProcessor(
                CellInfoLteCidIndicatorExtractor(),
                LteCid4GConverter(),
                Cid4GValidator()
            ),
            timingAdvance = RadioKpiProcessor(
                CellInfoLteTimingAdvanceIndicatorExtractor(),
                TimingAdvanceValidator()
            ),
            earfcn = RadioKpiProcessor(
                CellInfoLteEarfcnIndicatorExtractor(),
                EarfcnValidator()
            ),
            bandwidth = RadioKpiProcessor(
                CellInfoLteBandwidthIndicatorExtractor(),
                BandwidthValidator()
            ),
            distanceFromCell = RadioKpiProcessor(
                CellInfoLteDistanceFromCellIndicatorExtractor(),
                LteCellInfoDistanceFromCellConverter(),
                DistanceFromCellValidator()
            ),
            band = RadioKpiProcessor(
                CellInfoLteBandIndicatorExtractor(),
                LteCellInfoBandConverter(),
                BandValidator()
            )
        )
    }

    /**
     * A populated NR extractor is built only from Q (API 29). Every NR KPI uses the two-argument
     * form, so no converter is involved. mcc and mnc here have no pre-P integer variant.
     */
    private fun getCellInfoNrSourceExtractor(): CellInfoNrRadioSourceExtractor {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // CSI and SS measurements get separate validators for RSRP, RSRQ and SINR. Each pair
            // is checked independently even though the two measurement kinds share a kind of
            // value.
            CellInfoNrRadioSourceExtractor(
                operatorAlphaShort = RadioKpiProcessor(CellInfoNrOperatorAlphaLongIndicatorExtractor(), CharSequenceToStringConverter(), AutoStringValidator()),
                mcc = RadioKpiProcessor(CellInfoNrMccIndicatorExtractor(), AutoStringValidator()),
                mnc = RadioKpiProcessor(CellInfoNrMncIndicatorExtractor(), AutoStringValidator()),
                nci = RadioKpiProcessor(CellInfoNrNciIndicatorExtractor(), NrNciValidator()),
                tac = RadioKpiProcessor(CellInfoNrTacIndicatorExtractor(), NrTacValidator()),
                pci = RadioKpiProcessor(CellInfoNrPciIndicatorExtractor(), NrPciValidator()),
                nrarfcn = RadioKpiProcessor(CellInfoNrNrarfcnIndicatorExtractor(), NrNrarfcnValidator()),
                csiRsrp = RadioKpiProcessor(CellInfoNrCsiRsrpIndicatorExtractor(), NrCsiRsrpValidator()),
                csiRsrq = RadioKpiProcessor(CellInfoNrCsiRsrqIndicatorExtractor(), NrCsiRsrqValidator()),
                csiSinr = RadioKpiProcessor(CellInfoNrCsiSinrIndicatorExtractor(), NrCsiSinrValidator()),
                ssRsrp = RadioKpiProcessor(CellInfoNrSsRsrpIndicatorExtractor(), NrSsRsrpValidator()),
                ssRsrq = RadioKpiProcessor(CellInfoNrSsRsrqIndicatorExtractor(), NrSsRsrqValidator()),
                ssSinr = RadioKpiProcessor(CellInfoNrSsSinrIndicatorExtractor(), NrSsSinrValidator())
            )
        } else
            CellInfoNrRadioSourceExtractor()
    }

    /**
     * Gated on Q like NR. Below Q the extractor comes from its no-argument constructor, so none of
     * the processors below are passed in.
     */
    private fun getCellInfoTdscdmaSourceExtractor(): CellInfoTdscdmaRadioSourceExtractor {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // cid is the only TD-SCDMA KPI with a converter (TdscdmaCidConverter). Because this
            // branch already requires Q, mcc and mnc always use the string extractors.
            CellInfoTdscdmaRadioSourceExtractor(
                operatorAlphaShort = RadioKpiProcessor(CellInfoTdscdmaOperatorAlphaLongIndicatorExtractor(), CharSequenceToStringConverter(), AutoStringValidator()),
                cid = RadioKpiProcessor(CellInfoTdscdmaCidIndicatorExtractor(), TdscdmaCidConverter(), TdscdmaCidValidator()),
                cpid = RadioKpiProcessor(CellInfoTdscdmaCpidIndicatorExtractor(), TdscdmaCpidValidator()),
                lac = RadioKpiProcessor(CellInfoTdscdmaLacIndicatorExtractor(), TdscdmaLacValidator()),
                mcc = RadioKpiProcessor(CellInfoTdscdmaMccStringIndicatorExtractor(), AutoStringValidator()),
                mnc = RadioKpiProcessor(CellInfoTdscdmaMncStringIndicatorExtractor(), AutoStringValidator()),
                uarfcn = RadioKpiProcessor(CellInfoTdscdmaUarfcnIndicatorExtractor(), TdscdmaUarfcnValidator()),
                asuLevel = RadioKpiProcessor(CellInfoTdscdmaAsuLevelIndicatorExtractor(), TdscdmaAsuLevelValidator()),
                dbm = RadioKpiProcessor(CellInfoTdscdmaDbmIndicatorExtractor(), TdscdmaDbmValidator()),
                level = RadioKpiProcessor(CellInfoTdscdmaLevelIndicatorExtractor(), TdscdmaLevelValidator()),
                rscp = RadioKpiProcessor(CellInfoTdscdmaRscpIndicatorExtractor(), TdscdmaRscpValidator())
            )
        } else
            CellInfoTdscdmaRadioSourceExtractor()
    }

    /**
     * WCDMA CellInfo follows the GSM pattern, with the same P split for MCC and MNC and the same
     * CharSequenceToStringConverter for the operator name.
     */
    private fun getCellInfoWcdmaSourceExtractor(): CellInfoWcdmaRadioSourceExtractor {
        // From P the string extractor feeds AutoStringValidator directly. Below P,
        // WcdmaRadioMccConverter is added between them.
        val mccProcessor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            RadioKpiProcessor(
                CellInfoWcdmaMccStringIndicatorExtractor(),
                AutoStringValidator()
            )
        } else {
            RadioKpiProcessor(
                CellInfoWcdmaMccIndicatorExtractor(),
                WcdmaRadioMccConverter(),
                AutoStringValidator()
            )
        }
        // Same P split, with WcdmaRadioMncConverter on older versions.
        val mncProcessor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            RadioKpiProcessor(
                CellInfoWcdmaMncStringIndicatorExtractor(),
                AutoStringValidator()
            )
        } else {
            RadioKpiProcessor(
                CellInfoWcdmaMncIndicatorExtractor(),
                WcdmaRadioMncConverter(),
                AutoStringValidator()
            )
        }
        // rnc uses its own CellInfoWcdmaCidIndicatorExtractor instance, the same extractor type as
        // cid, but with WcdmaRncConverter and RncValidator instead of WcdmaCidConverter and
        // CidValidator. rssiDbm and servedSignal take their validators from
        // ExceptionExtractorFactory, whereas the GSM and LTE builders create theirs directly.
        return CellInfoWcdmaRadioSourceExtractor(
            operatorAlphaShort = RadioKpiProcessor(
                CellInfoWcdmaOperatorAlphaLongIndicatorExtractor(),
                CharSequenceToStringConverter(),
                AutoStringValidator()
            ),
            mcc = mccProcessor,
            mnc = mncProcessor,
            cid = RadioKpiProcessor(
                CellInfoWcdmaCidIndicatorExtractor(),
                WcdmaCidConverter(),
                CidValidator()
            ),
            lac = RadioKpiProcessor(
                CellInfoWcdmaLacIndicatorExtractor(),
                LacValidator()
            ),
            psc = RadioKpiProcessor(
                CellInfoWcdmaPscIndicatorExtractor(),
                PscValidator()
            ),
            rnc = RadioKpiProcessor(
                CellInfoWcdmaCidIndicatorExtractor(),
                WcdmaRncConverter(),
                RncValidator()
            ),
            rssiDbm = RadioKpiProcessor(
                CellInfoWcdmaRssiDbmIndicatorExtractor(),
                WcdmaRssiDbmConverter(),
                ExceptionExtractorFactory.getCellInfoWcdmaRssiDbmValidator()
            ),
            servedSignal = RadioKpiProcessor(
                CellInfoWcdmaServedSignalIndicatorExtractor(),
                WcdmaServedSignalConverter(),
                ExceptionExtractorFactory.getCellInfoWcdmaServedSignalValidator()
            )
        )
    }

    /**
     * GSM CellLocation provides only cid and lac, with no SDK check, so the wiring is the same on
     * every version.
     */
    private fun getCellLocationGsmSourceExtractor(): CellLocationGsmRadioSourceExtractor {
        // cid uses the same converter and validator types (GsmCidConverter, CidValidator) as the
        // GSM CellInfo path. lac uses LacValidator with no converter, also as on that path.
        return CellLocationGsmRadioSourceExtractor(
            cid = RadioKpiProcessor(
                CellLocationCidIndicatorExtractor(),
                GsmCidConverter(),
                CidValidator()
            ),
            lac = RadioKpiProcessor(
                CellLocationLacIndicatorExtractor(),
                LacValidator()
            )
        )
    }

    /**
     * LTE CellLocation: three of its four processors use CellLocationCidIndicatorExtractor. They
     * mirror the CellInfo LTE trio of cid as is, cellId via LteCid4GConverter, and enodebId via
     * LteENodeBConverter.
     */
    private fun getCellLocationLteSourceExtractor(): CellLocationLteRadioSourceExtractor {
        // tac is read with CellLocationLacIndicatorExtractor, the extractor type the GSM and WCDMA
        // builders use for lac, but here it is checked by TacValidator.
        return CellLocationLteRadioSourceExtractor(
            cid = RadioKpiProcessor(
                CellLocationCidIndicatorExtractor(),
                Cid4GValidator()
            ),
            tac = RadioKpiProcessor(
                CellLocationLacIndicatorExtractor(),
                TacValidator()
            ),
            cellId = RadioKpiProcessor(
                CellLocationCidIndicatorExtractor(),
                LteCid4GConverter(),
                Cid4GValidator()
            ),
            enodebId = RadioKpiProcessor(
                CellLocationCidIndicatorExtractor(),
                LteENodeBConverter(),
                AutoIntegerValidator()
            )
        )
    }

    /**
     * WCDMA CellLocation mirrors the CellInfo WCDMA set for cid, lac, psc and rnc. rnc and cid
     * come from separate CellLocationCidIndicatorExtractor instances with different converters.
     */
    private fun getCellLocationWcdmaSourceExtractor(): CellLocationWcdmaRadioSourceExtractor {
        return CellLocationWcdmaRadioSourceExtractor(
            cid = RadioKpiProcessor(
                CellLocationCidIndicatorExtractor(),
                WcdmaCidConverter(),
                CidValidator()
            ),
            lac = RadioKpiProcessor(
                CellLocationLacIndicatorExtractor(),
                LacValidator()
            ),
            psc = RadioKpiProcessor(
                CellLocationPscIndicatorExtractor(),
                PscValidator()
            ),
            rnc = RadioKpiProcessor(
                CellLocationCidIndicatorExtractor(),
                WcdmaRncConverter(),
                RncValidator()
            )
        )
    }

    /**
     * This extractor carries only the operator name. It is shared by both processors built in
     * init.
     */
    private fun getServiceStateRadioSourceExtractor(): ServiceStateRadioSourceExtractor {
        // OperatorNameIndicatorExtractor is paired with AutoStringValidator and no converter,
        // unlike the CellInfo operator names, which go through CharSequenceToStringConverter.
        return ServiceStateRadioSourceExtractor(
            operatorAlphaShort = RadioKpiProcessor(
                OperatorNameIndicatorExtractor(),
                AutoStringValidator()
            )
        )
    }

    /**
     * The GSM SignalStrength converter comes from ExceptionExtractorFactory. The validator,
     * GsmRssiDbmValidator, is the same type used on the GSM CellInfo path.
     */
    private fun getSignalStrengthGsmSourceExtractor(): SignalStrengthGsmRadioSourceExtractor {
        // A single processor object is created here and then assigned to two fields below.
        val rssiDbmProcessor =
            RadioKpiProcessor(
                SignalStrengthGsmRssiDbmIndicatorExtractor(),
                ExceptionExtractorFactory.getSignalStrengthGsmRssiDbmIndicatorConverter(),
                GsmRssiDbmValidator()
            )
        // The same processor feeds both the RSSI and the served signal
        return SignalStrengthGsmRadioSourceExtractor(
            rssiDbm = rssiDbmProcessor,
            servedSignal = rssiDbmProcessor
        )
    }

    /**
     * Every LTE SignalStrength KPI takes an ordered list of extractors whose content depends on
     * reflectionAvailable. servedQuality, servedSignal and snr also take a converter list sized to
     * match.
     */
    private fun getSignalStrengthLteSourceExtractor(
        factory: ReflectionFactory
    ): SignalStrengthLteRadioSourceExtractor {
        // Requested on every SDK level, because the list built from Q on still contains
        // SignalStrengthLteRssiDbmReflectionIndicatorExtractor.
        val signalStrengthHelper = factory.getReflectionHelper(SignalStrength::class.java)
        // Reflection based extractors are only used up to Android P
        val reflectionAvailable = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P

        // Example: on API 28 the list has two entries, with the reflection extractor first. On API
        // 29 it holds only the ExceptionExtractorFactory string extractor.
        val cqiExtractors = if (reflectionAvailable) {
            listOf(
                SignalStrengthLteCqiReflectionIndicatorExtractor(signalStrengthHelper),
                ExceptionExtractorFactory.getSignalStrengthLteCqiStringIndicatorExtractor()
            )
        } else {
            listOf(ExceptionExtractorFactory.getSignalStrengthLteCqiStringIndicatorExtractor())
        }
        // List form with no converter argument, checked by CqiValidator, which is also used for
        // the CellInfo LTE cqi.
        val cqiProcessor =
            RadioKpiProcessor(
                cqiExtractors,
                CqiValidator()
            )
        // SignalStrengthLteRssiDbmReflectionIndicatorExtractor appears in both branches. Only the
        // TCT reflection variant is dropped from Q on, so the list has three entries up to P and
        // two after.
        val rssiDbmExtractors = if (reflectionAvailable) {
            listOf(
                SignalStrengthLteRssiDbmReflectionIndicatorExtractor(signalStrengthHelper),
                SignalStrengthLteRssiDbmTCTReflectionIndicatorExtractor(signalStrengthHelper),
                ExceptionExtractorFactory.getSignalStrengthLteRssiDbmStringIndicatorExtractor()
            )
        } else {
            listOf(
                SignalStrengthLteRssiDbmReflectionIndicatorExtractor(signalStrengthHelper),
                ExceptionExtractorFactory.getSignalStrengthLteRssiDbmStringIndicatorExtractor()
            )
        }
        // No converter list is passed for RSSI. The extractors feed LteRssiDbmValidator, the same
        // validator type as the CellInfo LTE rssiDbm.
        val rssiDbm = RadioKpiProcessor(
            rssiDbmExtractors,
            LteRssiDbmValidator()
        )
        // The list holds two entries up to P and only the string extractor from Q on.
        val servedQualityExtractors = if (reflectionAvailable) {
            listOf(
                SignalStrengthLteServedQualityReflectionIndicatorExtractor(signalStrengthHelper),
                ExceptionExtractorFactory.getSignalStrengthLteServedQualityStringIndicatorExtractor()
            )
        } else {
            listOf(ExceptionExtractorFactory.getSignalStrengthLteServedQualityStringIndicatorExtractor())
        }
        // Collections.nCopies makes the converter list exactly as long as the extractor list, with
        // every slot referencing one LteServedQualityConverter instance. Example: on API 28 the
        // list is [c, c], and on API 29 it is [c]. Adding an extractor above grows the converter
        // list automatically.
        val servedQuality = RadioKpiProcessor(
            servedQualityExtractors,
            Collections.nCopies(servedQualityExtractors.size, LteServedQualityConverter()),
            RsrqValidator()
        )
        // SignalStrengthGsmRssiDbmIndicatorExtractor is part of the LTE served signal list on both
        // branches. It sits after the reflection extractor up to P and first from Q, giving three
        // and two entries respectively.
        val servedSignalExtractors = if (reflectionAvailable) {
            listOf(
                SignalStrengthLteServedSignalReflectionIndicatorExtractor(signalStrengthHelper),
                SignalStrengthGsmRssiDbmIndicatorExtractor(),
                ExceptionExtractorFactory.getSignalStrengthLteServedSignalStringIndicatorExtractor()
            )
        } else {
            listOf(
                SignalStrengthGsmRssiDbmIndicatorExtractor(),
                ExceptionExtractorFactory.getSignalStrengthLteServedSignalStringIndicatorExtractor()
            )
        }
        // Because nCopies fills every position with the same LteServedSignalConverter, the GSM
        // RSSI extractor's position is also paired with that LTE converter before RsrpValidator.
        val servedSignal = RadioKpiProcessor(
            servedSignalExtractors,
            Collections.nCopies(servedSignalExtractors.size, LteServedSignalConverter()),
            RsrpValidator()
        )
        // Up to P the reflection extractor comes first, from Q on the dedicated extractor comes last
        val snrExtractors = if (reflectionAvailable) {
            // Up to P: the reflection extractor backed by the SignalStrength helper, then the
            // ExceptionExtractorFactory string extractor.
            listOf(
                SignalStrengthLteSnrReflectionIndicatorExtractor(signalStrengthHelper),
                ExceptionExtractorFactory.getSignalStrengthLteSnrStringIndicatorExtractor()
            )
        } else {
            // From Q: the string extractor, then SignalStrengthLteSnrExctrator, which takes no
            // reflection helper.
            listOf(
                ExceptionExtractorFactory.getSignalStrengthLteSnrStringIndicatorExtractor(),
                SignalStrengthLteSnrExctrator()
            )
        }
        // The SNR list has two entries on every SDK level, so nCopies always yields two references
        // to one LteSignalStrengthSnrConverter.
        val snr = RadioKpiProcessor(
            snrExtractors,
            Collections.nCopies(snrExtractors.size, LteSignalStrengthSnrConverter()),
            SnrValidator()
        )

        // Named arguments bind the five processors. The local cqiProcessor is passed as cqi.
        return SignalStrengthLteRadioSourceExtractor(
            rssiDbm = rssiDbm,
            servedSignal = servedSignal,
            servedQuality = servedQuality,
            cqi = cqiProcessor,
            snr = snr
        )
    }

    /**
     * WCDMA SignalStrength has no SDK check, so it builds the same processors on every version.
     */
    private fun getSignalStrengthWcdmaSourceExtractor(
        factory: ReflectionFactory
    ): SignalStrengthWcdmaRadioSourceExtractor {
        // This is its own SignalStrength helper, separate from the one the LTE builder requested.
        // It is shared by the two reflection-based served-quality extractors.
        val signalStrengthHelper = factory.getReflectionHelper(SignalStrength::class.java)

        // The extractor, converter and validator for this processor all come from
        // ExceptionExtractorFactory.
        val rssiDbmProcessor = RadioKpiProcessor(
            ExceptionExtractorFactory.getSignalStrengthWcdmaRssiDbmIndicatorExtractor(),
            ExceptionExtractorFactory.getSignalStrengthWcdmaRssiDbmIndicatorConverter(),
            ExceptionExtractorFactory.getSignalStrengthWcdmaRssiDbmValidator()
        )

        // Three extractors are paired with three separately created WcdmaServedQualityConverter
        // instances written out by hand rather than through nCopies. Adding or removing an
        // extractor means editing this list to keep the two lengths equal, as every other
        // converter list in this file is.
        val servedQuality = RadioKpiProcessor(
            listOf(
                SignalStrengthWcdmaServedQualityWcdmaEcioIndicatorExtractor(signalStrengthHelper),
                SignalStrengthWcdmaServedQualityCdmaEcioIndicatorExtractor(signalStrengthHelper),
                ExceptionExtractorFactory.getSignalStrengthWcdmaServedQualityCdmaEcioStringIndicatorExtractor()
            ),
            listOf(WcdmaServedQualityConverter(), WcdmaServedQualityConverter(), WcdmaServedQualityConverter()),
            WcdmaServedQualityValidator()
        )

        // As in the GSM builder, one rssiDbm processor object backs both rssiDbm and servedSignal.
        return SignalStrengthWcdmaRadioSourceExtractor(
            rssiDbm = rssiDbmProcessor,
            servedSignal = rssiDbmProcessor,
            servedQuality = servedQuality
        )
    }

    /**
     * The TelephonyManager MCC and MNC use the generic RadioMccConverter and RadioMncConverter
     * before AutoStringValidator, with no SDK check.
     */
    private fun getTelephonyManagerSourceExtractor(): TelephonyManagerRadioSourceExtractor {
        // Named arguments. These two processors are the only KPIs this extractor receives.
        return TelephonyManagerRadioSourceExtractor(
            mcc = RadioKpiProcessor(
                TelephonyManagerMccIndicatorExtractor(),
                RadioMccConverter(),
                AutoStringValidator()
            ),
            mnc = RadioKpiProcessor(
                TelephonyManagerMncIndicatorExtractor(),
                RadioMncConverter(),
                AutoStringValidator()
            )
        )
    }
}
