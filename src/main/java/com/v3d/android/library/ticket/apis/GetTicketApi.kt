/*
 * Requests a ticket by posting a Base64 GetTicket message to /ticket/get under data.
 */
package com.v3d.android.library.ticket.apis

import fr.v3d.model.proto.agent.GetTicket

class GetTicketApi internal constructor(
    message: GetTicket
) : TicketApi("/ticket/get", message) {

    init {
        parameters["data"] = encodeBase64(this.message)
    }

}
