package app.res

/**
 * The SDK's font resources.
 */
object FontRes {
    @JvmField
    val PRIMARY = com.zalbetia.mxo.R.font.mxo_primary
}
