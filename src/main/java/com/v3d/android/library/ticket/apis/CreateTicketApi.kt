/*
 * Posts a CreateTicket message, Base64 encoded under data, to the /ticket/create endpoint.
 */
package com.v3d.android.library.ticket.apis

import fr.v3d.model.proto.agent.CreateTicket

class CreateTicketApi internal constructor(
    message: CreateTicket
) : TicketApi("/ticket/create", message) {

    init {
        parameters["data"] = encodeBase64(message)
    }

}
