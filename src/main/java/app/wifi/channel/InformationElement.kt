/*
 * Holds one element's id, optional extension id and payload buffer.
 */
package app.wifi.channel

import java.nio.ByteBuffer

data class InformationElement(val id: Int, val idExt: Int?, val bytes: ByteBuffer)
