/*
 * Represents a vendor-specific element as an auth type plus a map of raw attribute values. Several
 * attributes are decoded into strings at construction: text fields are decoded from byte arrays as
 * UTF-8, and the WPS version is read from one byte of the vendor extension. Equality and hashing
 * use the type, the set of attribute keys and these decoded strings, never the raw values
 * themselves.
 */
package app.wifi2

public class VendorSpecific(
    public val type: AuthType,
    public val data: Map<AttributeId, Any>,
) {

    /**
     * Each decoded field casts its map value to ByteArray, so a non-byte value under one of these
     * keys throws ClassCastException during construction. A missing key gives null.
     */
    public val manufacturer: String? = data[AttributeId.MANUFACTURER]
        ?.let { it as ByteArray }
        ?.decodeToString()

    public val model: String? = data[AttributeId.MODEL]
        ?.let { it as ByteArray }
        ?.decodeToString()

    public val modelNumber: String? = data[AttributeId.MODEL_NUMBER]
        ?.let { it as ByteArray }
        ?.decodeToString()

    public val deviceName: String? = data[AttributeId.DEVICE_NAME]
        ?.let { it as ByteArray }
        ?.decodeToString()

    public val serialNumber: String? = data[AttributeId.SERIAL_NUMBER]
        ?.let { it as ByteArray }
        ?.decodeToString()

    public val wpsVersion: String? = data[AttributeId.VENDOR_EXTENSION]
        ?.let { it as ByteArray }
        ?.parseWpsVersion()

    /**
     * Reads byte 5 as unsigned, taking the high nibble as the major and the low nibble as the
     * minor, so 0x21 gives "2.1". Arrays of five or fewer bytes give null.
     */
    private fun ByteArray.parseWpsVersion() = getOrNull(5)
        ?.toUByte()
        ?.let { "${it.toInt() shr 4}.${it.toInt() and 0x0F}" }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VendorSpecific

        if (type != other.type) return false
        // Raw byte array values have no content equality, so only the keys are compared
        if (data.keys != other.data.keys) return false
        // Only decoded fields are compared by content, so two instances with equal keys can still
        // be equal when values under undecoded keys differ.
        if (manufacturer != other.manufacturer) return false
        if (model != other.model) return false
        if (modelNumber != other.modelNumber) return false
        if (deviceName != other.deviceName) return false
        if (serialNumber != other.serialNumber) return false
        if (wpsVersion != other.wpsVersion) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines exactly the fields that equals compares, using 0 for null strings, so equal
        // instances hash alike.
        var result = type.hashCode()
        result = 31 * result + data.keys.hashCode()
        result = 31 * result + (manufacturer?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (modelNumber?.hashCode() ?: 0)
        result = 31 * result + (deviceName?.hashCode() ?: 0)
        result = 31 * result + (serialNumber?.hashCode() ?: 0)
        result = 31 * result + (wpsVersion?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "VendorSpecific(type=$type, data=$data, manufacturer=$manufacturer, model=$model, modelNumber=$modelNumber, deviceName=$deviceName, serialNumber=$serialNumber, wpsVersion=$wpsVersion)"

    /**
     * Element type identified by a numeric id.
     */
    public enum class AuthType(public val value: Int) {
        WPA(0x01),
        WPS(0x04);
        public companion object {
            /**
             * Does a linear search over the entries; an unmatched id returns null rather than
             * throwing.
             */
            public fun fromId(id: Int): AuthType? = values()
                .find { it.value == id }
        }
    }

    /**
     * Attribute identifiers keyed by their numeric id; these are the keys expected in data.
     */
    public enum class AttributeId(public val value: Int) {
        VERSION(0x104A),
        WPS_STATE(0x1044),
        AP_SETUP_LOCKED(0x1057),
        RF_BANDS(0x103c),
        RESPONSE_TYPE(0x103B),
        UUID_ENROLLEE(0x1047),

        MANUFACTURER(0x1021),
        MODEL(0x1023),
        MODEL_NUMBER(0x1024),
        SERIAL_NUMBER(0x1042),
        PRIMARY_DEVICE_TYPE(0x1054),
        DEVICE_NAME(0x1011),
        CONFIG_METHODS(0x1008),
        VENDOR_EXTENSION(0x1049),
        APPLICATION_EXTENSION(0x1058);

        public companion object {
            /**
             * Does a linear search by id; an unknown id gives null, so callers must decide whether
             * to drop or reject that attribute.
             */
            public fun fromId(id: Int): AttributeId? = values()
                .find { it.value == id }
        }
    }
}
