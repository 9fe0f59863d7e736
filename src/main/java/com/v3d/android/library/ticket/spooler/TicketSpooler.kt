/*
 * Turns the listed ticket protobuf messages into files for the FileSpooler base. Each file is
 * named from the current millisecond and a suffix for the message type. Its content is the
 * message's protobuf bytes.
 */
package com.v3d.android.library.ticket.spooler

import com.google.protobuf.MessageLite
import com.v3d.android.library.ticket.TicketManager
import fr.v3d.model.proto.agent.AckMessage
import fr.v3d.model.proto.agent.CancelTicket
import fr.v3d.model.proto.agent.CreateTicket
import fr.v3d.model.proto.agent.CreateTicketMessage
import fr.v3d.model.proto.agent.GetTicket
import spool.FileSpooler
import java.io.File

/**
 * Spools ticket messages into files of the given folder.
 * Each file is named after the time it is created and the type of the message.
 */
internal class TicketSpooler(folder: File, private val ticketManager: TicketManager) :
    FileSpooler<MessageLite>(folder) {

    override fun fileFor(element: MessageLite): File? {
        // Matches the exact runtime class, so a type not listed here gets no name, and so does a
        // subclass of a listed type.
        val messageType = when (element.javaClass) {
            CreateTicket::class.java -> "create_ticket"
            GetTicket::class.java -> "get_ticket"
            CancelTicket::class.java -> "cancel_ticket"
            AckMessage::class.java -> "ack_message"
            CreateTicketMessage::class.java -> "create_ticket_message"
            else -> null
        }
        val filename = if (messageType != null) {
            "${System.currentTimeMillis()}.$messageType"
        } else {
            null
        }

        // For example, a GetTicket spooled at millisecond 1000 becomes the file "1000.get_ticket"
        // under filesDir, while an unlisted type yields null.
        return filename?.let {
            File(filesDir, it)
        }
    }

    override fun serialize(element: MessageLite): ByteArray {
        return element.toByteArray()
    }
}
