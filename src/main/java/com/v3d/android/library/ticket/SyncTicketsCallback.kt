/*
 * Applies a ticket sync reply to the local store: for each returned ticket it updates the stored
 * status, inserts its messages as incoming, acknowledges each newly stored message to the server
 * and collects the tickets that gained messages. Acknowledgements are awaited one at a time, so
 * processResponse blocks its thread until each acknowledgement callback fires. Old tickets are
 * purged only after a successful reply, while the callback gets the full ticket list and the
 * synced subset even when the reply fails.
 */
package com.v3d.android.library.ticket

import app.network3.ApiClient
import app.util2.toDate
import com.v3d.android.library.ticket.apis.AcknowledgeType
import com.v3d.android.library.ticket.database.model.DatabaseTicket
import com.v3d.android.library.ticket.database.model.entity.MessageEntity
import com.v3d.android.library.ticket.model.Message
import fr.v3d.model.proto.agent.TicketResponse
import java.util.Date
import java.util.concurrent.CountDownLatch

class SyncTicketsCallback(
    private val callback: ((allTicket: List<DatabaseTicket>, sync: List<DatabaseTicket>?) -> Unit)?,
    private val repository: TicketManager,
    private val since: Date,
) : ApiClient.ResponseCallback() {

    override fun onSuccess(result: Any?) {
        processResponse(result as TicketResponse?)
    }

    fun processResponse(response: TicketResponse?) {
        val result = (response?.code == 200)
        val ticketSync = mutableSetOf<DatabaseTicket>()

        // A null reply or a code other than 200 skips all database work, including the purge, and
        // falls through to the callback with an empty sync list.
        if (result && response != null && response.ticketsList != null) {
            if (!response.ticketsList.isEmpty()) {
                // The last-update mark moves to since only when at least one ticket came back, so
                // an empty reply keeps the previous mark.
                repository.preferences.setLastUpdate(since)
            }

            for (ticket in response.ticketsList) {
                repository.database.updateTicketStatus(
                    ticket.ticketId,
                    ticket.status,
                    ticket.externalStatus.id,
                    ticket.externalStatus.label,
                    ticket.lastUpdateTimestamp.toDate()
                )

                // Insert database messages
                ticket.messagesList.map {
                    MessageEntity(
                        it.messageId,
                        ticket.ticketId,
                        it.creationTimestamp.toDate(),
                        it.content,
                        Message.Direction.INCOMING,
                        false
                    )
                }.forEach { msg ->

                    val storedMessage = repository.database.insertMessageEntity(msg)
                    // Only messages for which insertMessageEntity returns a stored record are
                    // acknowledged and mark their ticket as synced.
                    if (storedMessage != null) {
                        // 信号量
                        val latch = CountDownLatch(1)
                        // Send acknowledgement
                        repository.sendAcknowledgement(storedMessage, ticket.ticketId, AcknowledgeType.RECEIVED) {
                            // 当发送确认结果返回时，释放信号量
                            latch.countDown()
                        }
                        // 等待确认结果返回，如果返回前调用了 Thread.interrupt()，将抛出 InterruptedException 异常
                        latch.await()

                        // ticketSync is a set, so a ticket that receives several new messages is
                        // added repeatedly but kept once, as long as the returned objects are
                        // equal.
                        repository.getTicket(ticket.ticketId)?.let {
                            ticketSync.add(it)
                        }
                    }
                }
            }
            // Purge tickets lists
            repository.purgeOldTickets()
        }

        // Finalize
        callback?.invoke(repository.getAllTickets(), ticketSync.toList())
    }

}
