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

        if (result && response != null && response.ticketsList != null) {
            if (!response.ticketsList.isEmpty()) {
                repository.preferences.setLastUpdate(since)
            }

            for (tic in response.ticketsList) {
                repository.database.updateTicketStatus(
                    tic.ticketId,
                    tic.status,
                    tic.externalStatus.id,
                    tic.externalStatus.label,
                    tic.lastUpdateTimestamp.toDate()
                )

                // Insert database messages
                tic.messagesList.map {
                    MessageEntity(
                        it.messageId,
                        tic.ticketId,
                        it.creationTimestamp.toDate(),
                        it.content,
                        Message.Direction.INCOMING,
                        false
                    )
                }.forEach { msg ->

                    val msgE = repository.database.insertMessageEntity(msg)
                    if (msgE != null) {
                        // 信号量
                        val latch = CountDownLatch(1)
                        // Send acknowledgement
                        repository.sendAcknowledgement(msgE, tic.ticketId, AcknowledgeType.RECEIVED) {
                            // 当发送确认结果返回时，释放信号量
                            latch.countDown()
                        }
                        // 等待确认结果返回，如果返回前调用了 Thread.interrupt()，将抛出 InterruptedException 异常
                        latch.await()

                        repository.getTicket(tic.ticketId)?.let {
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
