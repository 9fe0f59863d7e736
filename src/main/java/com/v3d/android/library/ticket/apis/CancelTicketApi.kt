/*
 * Sends a CancelTicket message to /ws/6/ticket/cancel as Base64 in the data form field.
 */
package com.v3d.android.library.ticket.apis

import fr.v3d.model.proto.agent.CancelTicket

class CancelTicketApi internal constructor(
    message: CancelTicket
) : TicketApi("/ticket/cancel", message) {

    init {
        parameters["data"] = encodeBase64(this.message)
    }

}
