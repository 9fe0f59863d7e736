package app.cellinfo

/**
 * Represents cell information.
 *
 * @property nrCi                   5G-New Radio: Cell Identity
 * @property nrTac                  5G-New Radio: Tracking Area Code
 * @property nrCsiRsrp              5G-New Radio: Channel State Information Reference Signal Received Power
 * @property nrCsiRsrq              5G-New Radio: Channel State Information Reference Signal Received Quality
 * @property nrCsiSinr              5G-New Radio: Channel State Information Signal to Interference plus Noise Ratio
 * @property nrSsRsrp               5G-New Radio: Synchronization Signal Reference Signal Received Power
 * @property nrSsSinr               5G-New Radio: Synchronization Signal Signal to Interference plus Noise Ratio
 * @property nrSsRsrq               5G-New Radio: Synchronization Signal Reference Signal Received Quality
 * @property nrPci                  5G-New Radio: Physical Cell Identity
 * @property nrArfcn                5G-New Radio: Absolute Radio Frequency Channel Number
 * @property psc                    UMTS: Primary Scrambling Code
 * @property pci                    LTE: Physical Cell Identity
 * @property rnc                    UMTS: RNC
 * @property eNodeB                 LTE: eNodeB
 * @property cid                    ALL: Cell ID
 * @property cid4G                  LTE: 28 bit Cell ID
 * @property tac                    LTE Tracking Area Code
 * @property lac                    All Location Area Code
 * @property rssiDbm                ALL: Received Signal Strength Indicator
 * @property snr                    LTE: Signal to Noise Ratio
 * @property timingAdvance          LTE & WiMax: Timing Advance
 * @property rat                    ALL: Radio Access Technology
 * @property cqi                    Channel Quality Indicator
 * @property mcc                    ALL: Mobile Country Code
 * @property mnc                    ALL: Mobile Network Code
 * @property operatorAlphaLong      ALL: Operator Alphanumeric Name
 * @property registered             Whether the device is registered to the current cell
 * @property servedQuality          WCDMA: Received signal quality
 * @property servedSignal           WCDMA: Received signal code power
 * @property timestamp              Time in UTC milliseconds since January 1, 1970
 * @property earfcn                 LTE: E-UTRN Absolute Radio Frequency Channel Number
 * @property bandwidth              LTE: Bandwidth
 * @property distanceFromCell       Distance between phone and cell
 * @property band                   ALL: Cell band
 * @property availableKpis          Number of available KPIs
 * @property technology             ALL: network generation
 * @property lacOrTac               5G tracking area code, else LTE tracking area code, else location area code
 * @property pscOrPci               Primary scrambling code, else physical cell identity
 * @property valid                  True for 5G, else whether MCC, MNC, cell identity and area code are known
 */
class CellInformation{
    // 5G related fields
    //  Only applicable for NetworkGeneration.GENERATION_5G
    val nrCi: Long?
    val nrTac: Int?
    val nrCsiRsrp: Int?
    val nrCsiRsrq: Int?
    val nrCsiSinr: Int?
    val nrSsRsrp: Int?
    val nrSsSinr: Int?
    val nrSsRsrq: Int?
    val nrPci: Int?
    val nrArfcn: Int?

    // WCDMA Specific
    val psc: Int?
    val rnc: Int?

    // LTE specific
    val pci: Int?
    val eNodeB: Int?
    val cid4G: Int?
    val timingAdvance: Int?
    val earfcn: Int?
    val bandwidth: Int?
    val snr: Int?

    // Derived from the fields above
    private val cellIdentity: Long?
    val lacOrTac: Int?
    val pscOrPci: Int?

    // ALL GSA specific
    val cid: Long?
    val lac: Int?
    val rssiDbm: Int?

    val cqi: Int?

    // ALL specific
    val mcc: String?
    val mnc: String?
    val operatorAlphaLong: String?
    val valid: Boolean
    val registered: Boolean
    val tac: Int?
    val servedQuality: Int?
    val servedSignal: Int?
    val timestamp: Long
    val rat: Int
    val availableKpis: Int
    val radioType: NetworkContext?   // Network
    val source: CellSource
        get() = mSource
    /**
     * Backed by mTechnology, which holds the network generation passed to the constructor.
     */
    val technology: NetworkGeneration
        get() = mTechnology

    val distanceFromCell: Int?
    // Extra
    val band: CellBand?
    enum class CellSource {
        NOT_AVAILABLE,
        CELL_INFO,
        CELL_LOCATION,
        CELL_LOCATION_SIGNAL_STRENGTH,
        MULTIPLE;
    }

    // Private fields
    private val mSource: CellSource
    private val mTechnology: NetworkGeneration

    // Constructor
    constructor(
        source: CellSource,
        rat: Int,
        registered: Boolean,
        network: NetworkGeneration,
        radioType: NetworkContext?,
        availableKpis: Int,
        alphaLong: String?,
        mcc: String?,
        mnc: String?,
        ci: Long?,
        gsaLac: Int?,
        lteTac: Int?,
        rssiDbm: Int?,
        psc: Int?,
        wcdmaRnc: Int?,
        wcdmaServedSignal: Int?,
        wcdmaServedQuality: Int?,
        lteCqi: Int?,
        lteSnr: Int?,
        ltePci: Int?,
        lteENodeB: Int?,
        lteCid28: Int?,
        lteTimingAdvance: Int?,
        lteEarFcn: Int?,
        lteBandwidth: Int?,
        distanceFromCell: Int?,
        band: CellBand?,
        nrCi: Long?,
        nrTac: Int?,
        nrCsiRsrp: Int?,
        nrCsiRsrq: Int?,
        nrCsiSinr: Int?,
        nrSsRsrp: Int?,
        nrSsRsrq: Int?,
        nrSsSinr: Int?,
        nrPci: Int?,
        nrArfcn: Int?,
        timestamp: Long
    ){

        // Every val is assigned exactly once here; the Builder is the usual way in, and its KPI
        // count is taken as given.
        this.mSource = source
        this.rat = rat
        this.availableKpis = availableKpis
        this.mcc = mcc
        this.mnc = mnc
        this.registered = registered
        this.mTechnology = network
        this.radioType = radioType

        this.operatorAlphaLong = alphaLong
        this.cid = ci
        this.lac = gsaLac
        this.rssiDbm = rssiDbm

        this.tac = lteTac

        this.psc = psc
        this.rnc = wcdmaRnc
        this.servedSignal = wcdmaServedSignal
        this.servedQuality = wcdmaServedQuality

        // LTE & WiMax specific
        this.cqi = lteCqi
        this.snr = lteSnr
        this.pci = ltePci
        this.eNodeB = lteENodeB
        this.cid4G = lteCid28
        this.timingAdvance = lteTimingAdvance
        this.earfcn = lteEarFcn
        this.bandwidth = lteBandwidth

        this.distanceFromCell = distanceFromCell

        this.nrCi = nrCi
        this.nrTac = nrTac
        this.nrCsiRsrp = nrCsiRsrp
        this.nrCsiRsrq = nrCsiRsrq
        this.nrCsiSinr = nrCsiSinr
        this.nrSsRsrp = nrSsRsrp
        this.nrSsRsrq = nrSsRsrq
        this.nrSsSinr = nrSsSinr
        this.nrPci = nrPci
        this.nrArfcn = nrArfcn


        this.band = band

        // Each derived value takes the first non-null source in order: NR before legacy for
        // identity and area code, PSC before LTE PCI. For example, nrTac = null, lteTac = 310,
        // gsaLac = 12 gives lacOrTac = 310. These three must be assigned before valid, which reads
        // two of them.
        this.cellIdentity = nrCi ?: ci
        this.pscOrPci = psc ?: ltePci
        this.lacOrTac = nrTac ?: lteTac ?: gsaLac

        this.timestamp = timestamp
        // For 5G the record is always valid, even with every other field null. Otherwise all four
        // of MCC, MNC, the preferred cell identity and the preferred area code must be non-null.
        // For example, an LTE cell with MCC and MNC and tac = 310 but no ci and no nrCi is not
        // valid.
        this.valid = network == NetworkGeneration.GENERATION_5G || (mcc != null && mnc != null && cellIdentity != null && lacOrTac != null)
    }

    /**
     * Builder for [CellInformation]. Each setter of a nullable value keeps
     * the available KPI count up to date: setting a value adds one, clearing
     * a previously set value removes one.
     */
    class Builder(
        private var source: CellSource,
        private var rat: Int = Int.MAX_VALUE,
        private var registered: Boolean = false,
        private var technology: NetworkGeneration = NetworkGeneration.GENERATION_UNKNOWN,
        private var radioType: NetworkContext? = null,
        private var alphaLong: String? = null,
        private var mcc: String? = null,
        private var mnc: String? = null,
        private var gsaCid: Long? = null,
        private var gsaLac: Int? = null,
        private var lteTac: Int? = null,
        private var rssiDbm: Int? = null,
        private var wcdmaPsc: Int? = null,
        private var wcdmaRnc: Int? = null,
        private var wcdmaServedSignal: Int? = null,
        private var wcdmaServedQuality: Int? = null,
        private var lteCqi: Int? = null,
        private var lteSnr: Int? = null,
        private var ltePci: Int? = null,
        private var lteENodeB: Int? = null,
        private var lteCid28: Int? = null,
        private var lteTimingAdvance: Int? = null,
        private var lteEarFcn: Int? = null,
        private var distanceFromCell: Int? = null,
        private var lteBandwidth: Int? = null,
        private var band: CellBand? = null,
        private var nrNci: Long? = null, // 5g cid:  nci
        private var nrTac: Int? = null, // 5g tac:  ntac
        private var nrCsiRsrp: Int? = null,
        private var nrCsiRsrq: Int? = null,
        private var nrCsiSinr: Int? = null,
        private var nrSsRsrp: Int? = null,
        private var nrSsRsrq: Int? = null,
        private var nrSsSinr: Int? = null,
        private var nrPscPci: Int? = null, // 5g Physical Cell Id
        private var nrArfcn: Int? = null,
        private var timestamp: Long = System.currentTimeMillis(),
        private var availableKpis: Int = 4
    ) {

        // Copy constructor. Arguments are positional and must follow the Builder's parameter
        // order, where distanceFromCell comes before lteBandwidth; both are Int?, so a swap still
        // compiles. The KPI count and timestamp are carried over unchanged, so later setters
        // adjust the copied count rather than starting again from the default.
        constructor(info: app.cellinfo.CellInformation) : this(
            info.source,
            info.rat,
            info.registered,
            info.technology,
            info.radioType,
            info.operatorAlphaLong,
            info.mcc,
            info.mnc,
            info.cid,
            info.lac,
            info.tac,
            info.rssiDbm,
            info.psc,
            info.rnc,
            info.servedSignal,
            info.servedQuality,
            info.cqi,
            info.snr,
            info.pci,
            info.eNodeB,
            info.cid4G,
            info.timingAdvance,
            info.earfcn,
            info.distanceFromCell,
            info.bandwidth,
            info.band,
            info.nrCi,
            info.nrTac,
            info.nrCsiRsrp,
            info.nrCsiRsrq,
            info.nrCsiSinr,
            info.nrSsRsrp,
            info.nrSsRsrq,
            info.nrSsSinr,
            info.nrPci,
            info.nrArfcn,
            info.timestamp,
            info.availableKpis
        )

        // Read access to partly built state, so callers can inspect values before calling build().
        fun getTechnology(): NetworkGeneration = technology

        fun getNrCsiRsrp(): Int? = nrCsiRsrp

        fun getNrCsiRsrq(): Int? = nrCsiRsrq

        fun getNrCsiSinr(): Int? = nrCsiSinr

        fun getAlphaLong(): String? = alphaLong

        fun setRadioType(radioType: NetworkContext?): Builder {
            // Example from the default count of 4: setting a non-null radio type gives 5, clearing
            // it gives 4, and clearing it again leaves 4, because null only subtracts when a value
            // was present.
            availableKpis += (if (radioType != null) 1 else 0) - (if (this.radioType != null) 1 else 0)
            this.radioType = radioType
            return this
        }

        // Overwrites the tracked count outright. Setters called afterwards add to or subtract from
        // this new value, so call order decides the final count.
        fun setAvailableKpis(arg: Int): Builder {
            availableKpis = arg
            return this
        }

        fun setLteCid28(arg: Int?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (lteCid28 != null) 1 else 0)
            lteCid28 = arg
            return this
        }

        fun setAlphaLong(arg: String?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (alphaLong != null) 1 else 0)
            alphaLong = arg
            return this
        }

        // Does not change the KPI count. Setting GENERATION_5G makes the built record valid
        // regardless of identity fields.
        fun setTechnology(arg: NetworkGeneration): Builder {
            technology = arg
            return this
        }

        // Used for lacOrTac only when no NR TAC is set; it takes precedence over the LAC.
        fun setTac(arg: Int?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (lteTac != null) 1 else 0)
            lteTac = arg
            return this
        }

        // Lowest-priority source for lacOrTac, used only when neither NR TAC nor LTE TAC is set.
        fun setLac(arg: Int?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (gsaLac != null) 1 else 0)
            gsaLac = arg
            return this
        }

        // Takes precedence over the LTE PCI in pscOrPci.
        fun setPsc(arg: Int?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (wcdmaPsc != null) 1 else 0)
            wcdmaPsc = arg
            return this
        }

        // Without this call the timestamp is the time the Builder was created, not the time
        // build() runs. A Builder copied from an existing record keeps that record's timestamp.
        fun setTimestamp(timestamp: Long): Builder {
            this.timestamp = timestamp
            return this
        }

        // Plain flag; it does not affect the KPI count.
        fun setRegistered(arg: Boolean): Builder {
            registered = arg
            return this
        }

        fun setBand(band: CellBand?): Builder {
            availableKpis += (if (band != null) 1 else 0) - (if (this.band != null) 1 else 0)
            this.band = band
            return this
        }

        fun setMcc(arg: String?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (mcc != null) 1 else 0)
            mcc = arg
            return this
        }

        fun setMnc(arg: String?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (mnc != null) 1 else 0)
            mnc = arg
            return this
        }

        // Does not change the KPI count. Unless set, rat stays at Int.MAX_VALUE from the Builder
        // default.
        fun setRat(arg: Int): Builder {
            rat = arg
            return this
        }

        fun setCid(arg: Long?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (gsaCid != null) 1 else 0)
            gsaCid = arg
            return this
        }

        fun setBandwidth(arg: Int?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (lteBandwidth != null) 1 else 0)
            lteBandwidth = arg
            return this
        }

        fun setSnr(arg: Int?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (lteSnr != null) 1 else 0)
            lteSnr = arg
            return this
        }

        fun setPci(arg: Int?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (ltePci != null) 1 else 0)
            ltePci = arg
            return this
        }

        fun setEnodeB(arg: Int?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (lteENodeB != null) 1 else 0)
            lteENodeB = arg
            return this
        }

        // A non-null NR TAC takes precedence over both the LTE TAC and the LAC in lacOrTac.
        fun setNrTac(arg: Int?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (nrTac != null) 1 else 0)
            nrTac = arg
            return this
        }

        // Stored as nrPscPci in the Builder and passed on as nrPci. It does not feed pscOrPci,
        // which only looks at PSC and LTE PCI.
        fun setNrPci(arg: Int?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (nrPscPci != null) 1 else 0)
            nrPscPci = arg
            return this
        }

        fun setEarfcn(arg: Int?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (lteEarFcn != null) 1 else 0)
            lteEarFcn = arg
            return this
        }

        fun setTimingAdvance(arg: Int?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (lteTimingAdvance != null) 1 else 0)
            lteTimingAdvance = arg
            return this
        }

        fun setNrArfcn(arg: Int?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (nrArfcn != null) 1 else 0)
            nrArfcn = arg
            return this
        }

        // A non-null NR cell identity takes precedence over the value from setCid when deriving
        // the cell identity used for validity.
        fun setNrCi(arg: Long?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (nrNci != null) 1 else 0)
            nrNci = arg
            return this
        }

        fun setRssiDbm(arg: Int?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (rssiDbm != null) 1 else 0)
            rssiDbm = arg
            return this
        }

        fun setRnc(arg: Int?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (wcdmaRnc != null) 1 else 0)
            wcdmaRnc = arg
            return this
        }

        fun setServedSignal(arg: Int?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (wcdmaServedSignal != null) 1 else 0)
            wcdmaServedSignal = arg
            return this
        }

        fun setServedQuality(arg: Int?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (wcdmaServedQuality != null) 1 else 0)
            wcdmaServedQuality = arg
            return this
        }

        fun setNrCsiRsrp(arg: Int?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (nrCsiRsrp != null) 1 else 0)
            nrCsiRsrp = arg
            return this
        }

        fun setDistanceFromCell(arg: Int?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (distanceFromCell != null) 1 else 0)
            distanceFromCell = arg
            return this
        }

        fun setNrCsiRsrq(arg: Int?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (nrCsiRsrq != null) 1 else 0)
            nrCsiRsrq = arg
            return this
        }

        fun setNrCsiSinr(arg: Int?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (nrCsiSinr != null) 1 else 0)
            nrCsiSinr = arg
            return this
        }

        fun setNrSsRsrp(arg: Int?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (nrSsRsrp != null) 1 else 0)
            nrSsRsrp = arg
            return this
        }

        fun setNrSsSinr(arg: Int?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (nrSsSinr != null) 1 else 0)
            nrSsSinr = arg
            return this
        }

        fun setNrSsRsrq(arg: Int?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (nrSsRsrq != null) 1 else 0)
            nrSsRsrq = arg
            return this
        }

        fun setCqi(arg: Int?): Builder {
            availableKpis += (if (arg != null) 1 else 0) - (if (lteCqi != null) 1 else 0)
            lteCqi = arg
            return this
        }

        // Arguments follow the primary constructor's order, where lteBandwidth comes before
        // distanceFromCell, unlike the Builder's own parameter order. Many neighbours share type
        // Int?, so a misplaced argument is not caught by the compiler. The KPI count is passed
        // through as tracked and is not recomputed from the fields.
        fun build(): app.cellinfo.CellInformation {
            return app.cellinfo.CellInformation(
                source,
                rat,
                registered,
                technology,
                radioType,
                availableKpis,
                alphaLong,
                mcc,
                mnc,
                gsaCid,
                gsaLac,
                lteTac,
                rssiDbm,
                wcdmaPsc,
                wcdmaRnc,
                wcdmaServedSignal,
                wcdmaServedQuality,
                lteCqi,
                lteSnr,
                ltePci,
                lteENodeB,
                lteCid28,
                lteTimingAdvance,
                lteEarFcn,
                lteBandwidth,
                distanceFromCell,
                band,
                nrNci,
                nrTac,
                nrCsiRsrp,
                nrCsiRsrq,
                nrCsiSinr,
                nrSsRsrp,
                nrSsRsrq,
                nrSsSinr,
                nrPscPci,
                nrArfcn, timestamp
            )
        }

    }


    override fun toString(): String {
        return "CellInformation{" +
                "mSource=" + mSource +
                ", mTechnology=" + mTechnology +
                ", availableKPIs=" + availableKpis +
                ", mOperatorAlphaLong=" + operatorAlphaLong +
                ", mMcc=" + mcc +
                ", mMnc=" + mnc +
                ", mCid=" + cid +
                ", mLac=" + lac +
                ", mTac=" + tac +
                ", mRssiDbm=" + rssiDbm +
                ", mPsc=" + psc +
                ", mRnc=" + rnc +
                ", mServedSignal=" + servedSignal +
                ", mServedQuality=" + servedQuality +
                ", mCqi=" + cqi +
                ", mSnr=" + snr +
                ", mPci=" + pci +
                ", mENodeB=" + eNodeB +
                ", mCid4G=" + cid4G +
                ", mTimingAdvance=" + timingAdvance +
                ", mEarfcn=" + earfcn +
                ", mBandwidth=" + bandwidth +
                ", mDistanceFromCell=" + distanceFromCell +
                ", mBand=" + band +
                ", mNrCi=" + nrCi +
                ", mNrTac=" + nrTac +
                ", mNrCsiRsrp=" + nrCsiRsrp +
                ", mNrCsiRsrq=" + nrCsiRsrq +
                ", mNrCsiSinr=" + nrCsiSinr +
                ", mNrSsRsrp=" + nrSsRsrp +
                ", mNrSsRsrq=" + nrSsRsrq +
                ", mNrSsSinr=" + nrSsSinr +
                ", mNrPci=" + nrPci +
                ", mNrArfcn=" + nrArfcn +
                '}'
    }


}
