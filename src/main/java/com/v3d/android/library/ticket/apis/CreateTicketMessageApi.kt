/*
 * Posts a CreateTicketMessage, Base64 encoded in the data form field, to the
 * /ticket_message/create endpoint.
 */
package com.v3d.android.library.ticket.apis

import fr.v3d.model.proto.agent.CreateTicketMessage

class CreateTicketMessageApi internal constructor(
    message: CreateTicketMessage
) : TicketApi("/ticket_message/create", message) {

    init {
        parameters["data"] = encodeBase64(this.message)
    }

}
