/*
 * Keeps the current tracker ID, which stays null until generateTrackerId first replaces it with a
 * fresh random UUID and logs the old and new values.
 */
package fr.allano.a360dataloader.utils

import java.util.UUID

object TrackerIdUtils {

  var trackerId: String?= null
      private set

    fun generateTrackerId() : String {
        val new = "${UUID.randomUUID()}"
        EcmLog.i("TRACKER_ID", " Generates new tracker ID : \n(Old) $trackerId \n(New) $new")
        trackerId = new
        return new
    }

}
