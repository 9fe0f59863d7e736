/*
 * Holds one snapshot of a radio cell's identity and signal measurements, which a mutable Builder
 * assembles into immutable instances. Callers start a Builder from a source or from an existing
 * instance, change fields through chained setters, then call build, which passes every stored
 * value to the class constructor. Each nullable setter keeps availableKPIs in step as fields go
 * from null to non-null or back. On construction the instance derives its cell identity (nrCi,
 * else cid), effectiveTac (nrTac, else tac, else lac) and physicalId (psc, else pci). It is valid
 * when the generation is 5G, or when mcc, mnc, the cell identity and effectiveTac are all
 * non-null.
 */
package com.v3d.android.library.radio.radio.model

/***
 * This class contains all relevant Cell information.
 * There are several sources for retrieving the information, the settled one will be in
 * [source].
 * Information will be set null if its value is not known or could not be retrieved. To see which
 * information is available, see the class [Builder]
 */
class CellInformation(
    val source: Source,
    val subscriptionId: Int,
    val registered: Boolean,
    val generation: Generation,
    val networkType: NetworkType?,
    val availableKPIs: Int,
    val operatorAlphaLong: String?,

    // GSM / UMTS / LTE
    val mcc: String?,
    val mnc: String?,

    // Cid (Cell ID)
    val cid: Int?,

    // Lac (Location Area Code)
    val lac: Int?,

    // Tac (Tracking Area Code), used for LTE
    val tac: Int?,

    // Dbm RSSI signal level
    val rssiDbm: Int?,

    // Umts SC
    val psc: Int?,

    val rnc: Int?,
    val servedSignal: Int?,
    val servedQuality: Int?,

    // LTE specifics:
    val cqi: Int?,
    val snr: Int?,
    val pci: Int?,
    val eNodeB: Int?,
    val cid4G: Int?,
    val timingAdvance: Int?,
    val earfcn: Int?,
    val bandwidth: Int?,
    val distanceFromCell: Int?,
    val band: Band?,

    // NR specifics:
    val nrCi: Long?,
    val nrTac: Int?,
    val nrCsiRsrp: Int?,
    val nrCsiRsrq: Int?,
    val nrCsiSinr: Int?,
    val nrSsRsrp: Int?,
    val nrSsRsrq: Int?,
    val nrSsSinr: Int?,
    val nrPci: Int?,
    val nrArfcn: Int?,
    /**
     * @return the timestamp (in milliseconds) of when this information was taken
     */
    val timestamp: Long
) {

    /**
     * The possible sources of information
     * - NOT_AVAILABLE: only used when there is no cell information available, as when in WIFI
     * - CELL_INFO: used when retrieving all information from TelephonyManager.getAllCellInfo
     * - CELL_LOCATION: used when needing to fetch and merge info from TelephonyManager.getCellLocation
     * - CELL_LOCATION_SIGNAL_STRENGTH: used when needing to get the rssi also, can be called
     * from onSignalStrengthChanges
     * - MULTIPLE: when several of the values were retrieved from different methods
     */
    enum class Source {
        /**
         * Nothing in this class sets a source by rule or branches on it; the value is only stored,
         * copied by the Builder and printed by toString.
         */
        NOT_AVAILABLE,
        CELL_INFO,
        CELL_LOCATION,
        CELL_LOCATION_SIGNAL_STRENGTH,
        MULTIPLE
    }

    /**
     * @return the CID (Cell ID) or the NrCI depending on the technology used
     */
    private val cellIdentity: Any? = if (null != nrCi) nrCi else cid

    /**
     * @return the NR TAC, else the TAC, else the LAC
     */
    val effectiveTac: Int? = if (null != nrTac) nrTac else if (null != tac) tac else lac

    /**
     * @return the UMTS PSC (Primary Scrambling Code) or the PCI (Physical Cell Identifier)
     */
    val physicalId: Int? = if (null != psc) psc else pci

    /**
     * @return true if the generation is 5G or if the object contains the necessary information
     * to represent the radio cell, such as MCC, MNC, CID, ...
     */
    val isValid: Boolean =
        generation === Generation.GENERATION_5G || null != mcc && null != mnc && null != cellIdentity && null != effectiveTac

    /**
     * Every field is a var, so values can be replaced in any order before build, and build can be
     * called many times on the same builder.
     */
    class Builder {
        /**
         * @return the current technology stored (GSM, UMTS, LTE, NR, ...)
         */
        var generation: Generation
            private set

        /**
         * @return the stored NR CSI RSRP
         */
        var nrCsiRsrp: Int?
            private set

        /**
         * @return the stored NR CSI RSRQ
         */
        var nrCsiRsrq: Int?
            private set

        /**
         * @return the stored NR CSI SINR
         */
        var nrCsiSinr: Int?
            private set

        /**
         * @return the operator long alpha name, this value is optional and might be null
         */
        var operatorAlphaLong: String?
            private set

        /**
         * source and timestamp have no initializer, like generation, the three NR CSI values and
         * operatorAlphaLong above, so every constructor must assign all of them or the class will
         * not compile.
         */
        private var source: Source
        /**
         * Int.MAX_VALUE is the value kept when no subscription is given, the same as the
         * constructor's default.
         */
        private var subscriptionId = Int.MAX_VALUE
        private var registered = false
        private var networkType: NetworkType? = null

        // GSM / UMTS / LTE
        private var mcc: String? = null
        private var mnc: String? = null

        // Cid (Cell ID)
        private var cid: Int? = null

        // Lac (Location Area Code)
        private var lac: Int? = null

        // Tac (Tracking Area Code), used for LTE
        private var tac: Int? = null
        private var rssiDbm: Int? = null

        // Umts SC
        private var psc: Int? = null

        private var rnc: Int? = null
        private var servedSignal: Int? = null
        private var servedQuality: Int? = null

        // LTE specifics:
        private var cqi: Int? = null
        private var snr: Int? = null
        private var pci: Int? = null
        private var eNodeB: Int? = null
        private var cid4G: Int? = null
        private var timingAdvance: Int? = null
        private var earfcn: Int? = null
        private var bandwidth: Int? = null
        private var distanceFromCell: Int? = null
        private var band: Band? = null

        // NR specifics
        private var nrCi: Long? = null
        private var nrTac: Int? = null
        private var nrSsRsrp: Int? = null
        private var nrSsRsrq: Int? = null
        private var nrSsSinr: Int? = null
        private var nrPci: Int? = null
        private var nrArfcn: Int? = null
        /**
         * Set from System.currentTimeMillis unless given; the copy constructor keeps the
         * original's timestamp, so a copy needs setTimestamp to get a new one.
         */
        private var timestamp: Long
        /**
         * Starting count used before any setter runs; both constructors overwrite it.
         */
        private var availableKPIs = 4

        /**
         * Constructor using the full set of parameters, only the source is required
         */
        constructor(
            source: Source,
            subscriptionId: Int = Int.MAX_VALUE,
            registered: Boolean = false,
            generation: Generation = Generation.GENERATION_UNKNOWN,
            networkType: NetworkType? = null,
            operatorAlphaLong: String? = null,
            mcc: String? = null,
            mnc: String? = null,
            cid: Int? = null,
            lac: Int? = null,
            tac: Int? = null,
            rssiDbm: Int? = null,
            psc: Int? = null,
            rnc: Int? = null,
            servedSignal: Int? = null,
            servedQuality: Int? = null,
            cqi: Int? = null,
            snr: Int? = null,
            pci: Int? = null,
            eNodeB: Int? = null,
            cid4G: Int? = null,
            timingAdvance: Int? = null,
            earfcn: Int? = null,
            distanceFromCell: Int? = null,
            bandwidth: Int? = null,
            band: Band? = null,
            nrCi: Long? = null,
            nrTac: Int? = null,
            nrCsiRsrp: Int? = null,
            nrCsiRsrq: Int? = null,
            nrCsiSinr: Int? = null,
            nrSsRsrp: Int? = null,
            nrSsRsrq: Int? = null,
            nrSsSinr: Int? = null,
            nrPci: Int? = null,
            nrArfcn: Int? = null,
            timestamp: Long = System.currentTimeMillis(),
            availableKPIs: Int = 4
        ) {
            // Assigns every field directly rather than through the setters, so no counting happens
            // here and the order of these lines has no effect.
            this.source = source
            this.subscriptionId = subscriptionId
            this.registered = registered
            this.generation = generation
            this.networkType = networkType
            this.operatorAlphaLong = operatorAlphaLong
            this.mcc = mcc
            this.mnc = mnc
            this.cid = cid
            this.lac = lac
            this.tac = tac
            this.rssiDbm = rssiDbm
            this.psc = psc
            this.rnc = rnc
            this.servedSignal = servedSignal
            this.servedQuality = servedQuality
            this.cqi = cqi
            this.snr = snr
            this.pci = pci
            this.eNodeB = eNodeB
            this.cid4G = cid4G
            this.timingAdvance = timingAdvance
            this.earfcn = earfcn
            this.bandwidth = bandwidth
            this.distanceFromCell = distanceFromCell
            this.band = band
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
            this.timestamp = timestamp
            // The count is taken as given and not raised for each non-null argument:
            // Builder(source, mcc = "1") still holds 4, and a later setMcc(null) brings it down to
            // 3.
            this.availableKPIs = availableKPIs
        }

        /**
         * Constructor copying the values of an existing CellInformation
         */
        constructor(cellInformation: CellInformation) {
            // Copies every stored field, including the count already adjusted on the original, so
            // later setters continue from that count; effectiveTac, physicalId and isValid are not
            // copied but computed again when build creates the new instance, and object fields
            // such as band and networkType refer to the same objects as the original's.
            source = cellInformation.source
            subscriptionId = cellInformation.subscriptionId
            registered = cellInformation.registered
            generation = cellInformation.generation
            networkType = cellInformation.networkType
            operatorAlphaLong = cellInformation.operatorAlphaLong
            mcc = cellInformation.mcc
            mnc = cellInformation.mnc
            cid = cellInformation.cid
            lac = cellInformation.lac
            tac = cellInformation.tac
            rssiDbm = cellInformation.rssiDbm
            psc = cellInformation.psc
            rnc = cellInformation.rnc
            servedSignal = cellInformation.servedSignal
            servedQuality = cellInformation.servedQuality
            cqi = cellInformation.cqi
            snr = cellInformation.snr
            pci = cellInformation.pci
            eNodeB = cellInformation.eNodeB
            cid4G = cellInformation.cid4G
            timingAdvance = cellInformation.timingAdvance
            earfcn = cellInformation.earfcn
            distanceFromCell = cellInformation.distanceFromCell
            bandwidth = cellInformation.bandwidth
            band = cellInformation.band
            nrCi = cellInformation.nrCi
            nrTac = cellInformation.nrTac
            nrCsiRsrp = cellInformation.nrCsiRsrp
            nrCsiRsrq = cellInformation.nrCsiRsrq
            nrCsiSinr = cellInformation.nrCsiSinr
            nrSsRsrp = cellInformation.nrSsRsrp
            nrSsRsrq = cellInformation.nrSsRsrq
            nrSsSinr = cellInformation.nrSsSinr
            nrPci = cellInformation.nrPci
            nrArfcn = cellInformation.nrArfcn
            timestamp = cellInformation.timestamp
            availableKPIs = cellInformation.availableKPIs
        }

        /**
         * Counting rule shared by every nullable setter: +1 when a non-null value replaces null;
         * -1 when null replaces a non-null value; 0 otherwise. Starting at 4: setNrCsiRsrp(-90)
         * gives 5, setNrCsiRsrp(-95) keeps 5, setNrCsiRsrp(null) gives 4.
         */
        fun setNrCsiRsrp(nrCsiRsrp: Int?): Builder {
            // Read before the assignment below; reading it afterwards would make both terms of the
            // sum equal, and the count would never change.
            val oldValue = this.nrCsiRsrp
            this.nrCsiRsrp = nrCsiRsrp
            availableKPIs += (if (null != nrCsiRsrp) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        /**
         * Follows the same counting rule as setNrCsiRsrp; the three CSI values are the only
         * measurements that can also be read back from the Builder.
         */
        fun setNrCsiRsrq(nrCsiRsrq: Int?): Builder {
            val oldValue = this.nrCsiRsrq
            this.nrCsiRsrq = nrCsiRsrq
            availableKPIs += (if (null != nrCsiRsrq) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        fun setNrCsiSinr(nrCsiSinr: Int?): Builder {
            val oldValue = this.nrCsiSinr
            this.nrCsiSinr = nrCsiSinr
            availableKPIs += (if (null != nrCsiSinr) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        /**
         * Apart from the count, a non-null value here decides effectiveTac in the built instance
         * ahead of tac and lac.
         */
        fun setNrTac(nrTac: Int?): Builder {
            val oldValue = this.nrTac
            this.nrTac = nrTac
            availableKPIs += (if (null != nrTac) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        /**
         * The operator name counts as a KPI just like the numeric fields; an empty string is
         * non-null and still adds one.
         */
        fun setOperatorAlphaLong(operatorAlphaLong: String?): Builder {
            val oldValue = this.operatorAlphaLong
            this.operatorAlphaLong = operatorAlphaLong
            availableKPIs += (if (null != operatorAlphaLong) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        /**
         * pci feeds physicalId only when psc is null, so on a builder that already holds a psc
         * this call changes the count but not physicalId.
         */
        fun setPci(pci: Int?): Builder {
            val oldValue = this.pci
            this.pci = pci
            availableKPIs += (if (null != pci) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        /**
         * A non-null psc takes priority over pci when physicalId is derived.
         */
        fun setPsc(psc: Int?): Builder {
            val oldValue = this.psc
            this.psc = psc
            availableKPIs += (if (null != psc) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        /**
         * Not counted: the setters for registered, generation, timestamp and subscriptionId leave
         * availableKPIs unchanged.
         */
        fun setRegistered(registered: Boolean): Builder {
            this.registered = registered
            return this
        }

        /**
         * rnc is counted and printed, but none of the derived values use it.
         */
        fun setRnc(rnc: Int?): Builder {
            val oldValue = this.rnc
            this.rnc = rnc
            availableKPIs += (if (null != rnc) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        /**
         * Setting the same non-null value twice leaves the count unchanged, since both terms of
         * the sum are then 1.
         */
        fun setRssiDbm(rssiDbm: Int?): Builder {
            val oldValue = this.rssiDbm
            this.rssiDbm = rssiDbm
            availableKPIs += (if (null != rssiDbm) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        fun setServedQuality(servedQuality: Int?): Builder {
            val oldValue = this.servedQuality
            this.servedQuality = servedQuality
            availableKPIs += (if (null != servedQuality) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        fun setServedSignal(servedSignal: Int?): Builder {
            val oldValue = this.servedSignal
            this.servedSignal = servedSignal
            availableKPIs += (if (null != servedSignal) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        fun setSnr(snr: Int?): Builder {
            val oldValue = this.snr
            this.snr = snr
            availableKPIs += (if (null != snr) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        /**
         * tac is used for effectiveTac only when nrTac is null, and lac only when both are null;
         * for example nrTac=null, tac=null, lac=7 gives effectiveTac 7.
         */
        fun setTac(tac: Int?): Builder {
            val oldValue = this.tac
            this.tac = tac
            availableKPIs += (if (null != tac) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        /**
         * GENERATION_5G makes the built instance valid whatever the identity fields hold, so this
         * call alone can turn isValid on or off.
         */
        fun setGeneration(generation: Generation): Builder {
            this.generation = generation
            return this
        }

        fun setTimestamp(timestamp: Long): Builder {
            this.timestamp = timestamp
            return this
        }

        fun setTimingAdvance(timingAdvance: Int?): Builder {
            val oldValue = this.timingAdvance
            this.timingAdvance = timingAdvance
            availableKPIs += (if (null != timingAdvance) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        /**
         * Replaces the count outright, and setters called afterwards adjust from this value: from
         * 4, setMcc("1") gives 5, then setAvailableKPIs(10) gives 10, then setMcc(null) gives 9.
         */
        fun setAvailableKPIs(availableKPIs: Int): Builder {
            this.availableKPIs = availableKPIs
            return this
        }

        fun setBand(band: Band?): Builder {
            val oldValue = this.band
            this.band = band
            availableKPIs += (if (null != band) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        fun setDistanceFromCell(distanceFromCell: Int?): Builder {
            val oldValue = this.distanceFromCell
            this.distanceFromCell = distanceFromCell
            availableKPIs += (if (null != distanceFromCell) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        /**
         * cid is the cell identity only when nrCi is null; if nrCi is set, clearing cid changes
         * the count but not isValid.
         */
        fun setCid(cid: Int?): Builder {
            val oldValue = this.cid
            this.cid = cid
            availableKPIs += (if (null != cid) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        /**
         * cid4G is kept apart from cid, and isValid looks only at cid and nrCi, so setting only
         * cid4G leaves a non-5G instance invalid.
         */
        fun setCid4G(cid4G: Int?): Builder {
            val oldValue = this.cid4G
            this.cid4G = cid4G
            availableKPIs += (if (null != cid4G) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        fun setSubscriptionId(subscriptionId: Int): Builder {
            this.subscriptionId = subscriptionId
            return this
        }

        fun setCqi(cqi: Int?): Builder {
            val oldValue = this.cqi
            this.cqi = cqi
            availableKPIs += (if (null != cqi) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        fun setBandwidth(bandwidth: Int?): Builder {
            val oldValue = this.bandwidth
            this.bandwidth = bandwidth
            availableKPIs += (if (null != bandwidth) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        fun setENodeB(eNodeB: Int?): Builder {
            val oldValue = this.eNodeB
            this.eNodeB = eNodeB
            availableKPIs += (if (null != eNodeB) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        fun setEarfcn(earfcn: Int?): Builder {
            val oldValue = this.earfcn
            this.earfcn = earfcn
            availableKPIs += (if (null != earfcn) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        /**
         * lac is the last fallback for effectiveTac, so it matters for isValid only while tac and
         * nrTac are both null.
         */
        fun setLac(lac: Int?): Builder {
            val oldValue = this.lac
            this.lac = lac
            availableKPIs += (if (null != lac) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        /**
         * mcc and mnc are each required by isValid for any generation other than 5G; clearing
         * either one makes such an instance invalid.
         */
        fun setMcc(mcc: String?): Builder {
            val oldValue = this.mcc
            this.mcc = mcc
            availableKPIs += (if (null != mcc) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        fun setMnc(mnc: String?): Builder {
            val oldValue = this.mnc
            this.mnc = mnc
            availableKPIs += (if (null != mnc) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        /**
         * networkType is counted as a KPI, unlike generation, whose setter does not touch the
         * count.
         */
        fun setNetworkType(networkType: NetworkType?): Builder {
            val oldValue = this.networkType
            this.networkType = networkType
            availableKPIs += (if (null != networkType) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        fun setNrArfcn(nrArfcn: Int?): Builder {
            val oldValue = this.nrArfcn
            this.nrArfcn = nrArfcn
            availableKPIs += (if (null != nrArfcn) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        /**
         * A non-null nrCi replaces cid as the cell identity that isValid checks; it is a Long,
         * while cid is an Int.
         */
        fun setNrCi(nrCi: Long?): Builder {
            val oldValue = this.nrCi
            this.nrCi = nrCi
            availableKPIs += (if (null != nrCi) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        fun setNrSsRsrp(nrSsRsrp: Int?): Builder {
            val oldValue = this.nrSsRsrp
            this.nrSsRsrp = nrSsRsrp
            availableKPIs += (if (null != nrSsRsrp) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        fun setNrSsRsrq(nrSsRsrq: Int?): Builder {
            val oldValue = this.nrSsRsrq
            this.nrSsRsrq = nrSsRsrq
            availableKPIs += (if (null != nrSsRsrq) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        fun setNrSsSinr(nrSsSinr: Int?): Builder {
            val oldValue = this.nrSsSinr
            this.nrSsSinr = nrSsSinr
            availableKPIs += (if (null != nrSsSinr) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        fun setNrPci(nrPci: Int?): Builder {
            val oldValue = this.nrPci
            this.nrPci = nrPci
            availableKPIs += (if (null != nrPci) 1 else 0) - (if (null != oldValue) 1 else 0)
            return this
        }

        /**
         * Each call makes a new instance from the current state; the builder stays usable, and
         * later setter calls do not change instances already built.
         */
        fun build(): CellInformation {
            // Arguments are positional and many share the type Int?, so they must follow the class
            // constructor's order, which differs from the Builder constructor's (there
            // distanceFromCell comes before bandwidth); swapping two of them would still compile
            // and would mix up their values.
            return CellInformation(
                source,
                subscriptionId,
                registered,
                generation,
                networkType,
                availableKPIs,
                operatorAlphaLong,

                // GSM / UMTS / LTE
                mcc,
                mnc,

                // Cid (Cell ID)
                cid,

                // Lac (Location Area Code)
                lac,

                // Tac (Tracking Area Code), used for LTE
                tac,

                // Dbm RSSI signal level
                rssiDbm,

                // Umts SC
                psc,

                rnc,
                servedSignal,
                servedQuality,

                // LTE specifics:
                cqi, snr, pci, eNodeB, cid4G, timingAdvance, earfcn, bandwidth, distanceFromCell, band,

                // NR specifics:
                nrCi, nrTac, nrCsiRsrp, nrCsiRsrq, nrCsiSinr, nrSsRsrp, nrSsRsrq, nrSsSinr, nrPci, nrArfcn,
                timestamp
            )
        }

    }

    override fun toString(): String {
        // Lists source, generation, the count and every measurement, but leaves out
        // subscriptionId, registered, networkType, timestamp and the derived values, so instances
        // that differ only in those print the same.
        return "CellInformation{" +
                "mSource=" + source +
                ", mTechnology=" + generation +
                ", availableKPIs=" + availableKPIs +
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
