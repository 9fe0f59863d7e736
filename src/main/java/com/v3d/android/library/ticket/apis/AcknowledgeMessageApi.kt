/*
 * Builds the request that reports a message's acknowledgement state to the ticket server, posting
 * to /ticket_message/ plus the type's path with the encoded AckMessage in the data form field.
 */
package com.v3d.android.library.ticket.apis

import app.util2.sha1Bytes
import app.util2.toUnixSeconds
import com.v3d.android.library.ticket.database.model.DatabaseMessage
import com.v3d.android.library.ticket.protobuf.ProtobufWrappers
import fr.v3d.model.proto.agent.AckMessage
import java.util.Date

class AcknowledgeMessageApi internal constructor(
    message: DatabaseMessage,
    ticketIdentifier: String,
    acknowledgeType: AcknowledgeType,
    dqaId: String
) : TicketApi("/ticket_message/" + acknowledgeType.path, buildAcknowledgeMessage(message, ticketIdentifier, dqaId)) {

    init {
        // this.message is the AckMessage built in the companion before the parent constructor ran.
        parameters["data"] = encodeBase64(this.message)
    }

    companion object {
        private fun buildAcknowledgeMessage(
            message: DatabaseMessage,
            ticketIdentifier: String,
            dqaId: String
        ): AckMessage {
            // The same seconds value feeds both the timestamp field and the hash input, so the two
            // agree.
            val timestamp = Date().toUnixSeconds()
            return AckMessage.newBuilder()
                .setDqaId(dqaId)
                .setTicketId(ticketIdentifier)
                .setMessageId(message.identifier)
                .setTimestamp(timestamp)
                .setHash(
                    ProtobufWrappers.INSTANCE.toByteString(
                        (dqaId + timestamp + "HASH_SALT_PLACEHOLDER").sha1Bytes()
                    )
                )
                .build()
        }
    }

}
