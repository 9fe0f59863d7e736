package com.v3d.android.library.ticket

import android.content.Context
import app.network3.ApiClient
import app.util2.sha1Bytes
import app.util2.toUnixSeconds
import com.v3d.android.library.core.client.ApiResult
import com.v3d.android.library.ticket.apis.AcknowledgeMessageApi
import com.v3d.android.library.ticket.apis.AcknowledgeType
import com.v3d.android.library.ticket.apis.CancelTicketApi
import com.v3d.android.library.ticket.apis.CreateTicketApi
import com.v3d.android.library.ticket.apis.CreateTicketMessageApi
import com.v3d.android.library.ticket.apis.GetTicketApi
import com.v3d.android.library.ticket.apis.TicketApiResponse
import com.v3d.android.library.ticket.configuration.TicketConfiguration
import com.v3d.android.library.ticket.database.TicketDao
import com.v3d.android.library.ticket.database.TicketSqliteDao
import com.v3d.android.library.ticket.database.model.DatabaseMessage
import com.v3d.android.library.ticket.database.model.DatabaseTicket
import com.v3d.android.library.ticket.model.Message
import com.v3d.android.library.ticket.model.Ticket2
import com.v3d.android.library.ticket.preferences.TicketPreferences
import com.v3d.android.library.ticket.protobuf.ProtobufWrappers
import fr.v3d.model.proto.agent.Attachment
import fr.v3d.model.proto.agent.CancelTicket
import fr.v3d.model.proto.agent.CreateTicket
import fr.v3d.model.proto.agent.CreateTicketMessage
import fr.v3d.model.proto.agent.GetTicket
import fr.v3d.model.proto.agent.Position
import fr.v3d.model.proto.agent.Questionnaire
import fr.v3d.model.proto.agent.Radio
import fr.v3d.model.proto.agent.TicketMessage
import fr.v3d.model.proto.agent.TicketResponse
import java.io.File
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * The agent's tickets: sends them to the backend (`/ws/6/ticket/...`, `/ws/6/ticket_message/...`) and keeps
 * them, with their answers, messages and attachments, in the database of [folder].
 * Callbacks run on the HTTP client's threads: the sync waits there for its acknowledgements.
 */
class TicketManager(
    private val context: Context,
    val configuration: TicketConfiguration,
    private val client: ApiClient,
    folder: File
) {
    val preferences = TicketPreferences(context)
    val database: TicketDao = TicketSqliteDao(context, File(folder, "tickets.db"))

    fun getTicket(ticketId: String): DatabaseTicket? = database.getTicketRelation(ticketId)?.let { DatabaseTicket(it) }

    fun getAllTickets(): List<DatabaseTicket> = database.getTickets().mapNotNull { getTicket(it.identifier) }

    fun createTicket(ticket: Ticket2, radio: Radio?, callback: ((ApiResult<*, *>) -> Unit)?) {
        val ticketId = UUID.randomUUID().toString()
        val timestamp = ticket.creationDate.toUnixSeconds()
        val builder = CreateTicket.newBuilder()
            .setDqaId(configuration.dqaId)
            .setTicketId(ticketId)
            .setTimestamp(timestamp)
            .setIssueTimestamp(ticket.issueDate.toUnixSeconds())
            .setQuestionnaire(
                Questionnaire.newBuilder()
                    .setIdentifier(ticket.questionnaire.identifier)
                    .addAllAnswers(ticket.answers.map { it.answer.identifier })
            )
            .setScenarioId(configuration.scenarioIdentifier)
            .setScenarioVersion(configuration.scenarioVersion)
            .setHash(hash(timestamp))
        if (radio != null) builder.setRadio(radio)
        ticket.position?.let { ticketPosition ->
            val position = Position.newBuilder()
                .setLatitude(ProtobufWrappers.INSTANCE.toDoubleValue(ticketPosition.latitude))
                .setLongitude(ProtobufWrappers.INSTANCE.toDoubleValue(ticketPosition.longitude))
                .setRadius(ProtobufWrappers.INSTANCE.toDoubleValue(ticketPosition.radius.toDouble()))
            ticketPosition.address?.let { position.setAddress(ProtobufWrappers.INSTANCE.toStringValue(it)) }
            ticketPosition.zipCode?.let { position.setZipCode(ProtobufWrappers.INSTANCE.toStringValue(it)) }
            ticketPosition.city?.let { position.setCity(ProtobufWrappers.INSTANCE.toStringValue(it)) }
            ticketPosition.countryCode?.let { position.setCountryCode(ProtobufWrappers.INSTANCE.toStringValue(it)) }
            builder.setPosition(position)
        }
        ticket.attachments?.forEach { attachment ->
            val content = context.contentResolver.openInputStream(attachment.uri)?.use { it.readBytes() } ?: ByteArray(0)
            builder.addAttachments(
                Attachment.newBuilder()
                    .setName(attachment.name)
                    .setMimeType(attachment.mimeType.value ?: "")
                    .setContent(ProtobufWrappers.INSTANCE.toByteString(content))
            )
        }
        send(CreateTicketApi(builder.build()), "Ticket creation failed", callback) { response ->
            val status = response.ticketsList.firstOrNull()?.externalStatus
            database.insertTicket(ticket, ticketId, status?.id ?: "", status?.label ?: "", Date())
        }
    }

    /**
     * Asks for the tickets updated since the last sync; [callback] gets every ticket and those that received messages.
     */
    fun fetchTicketUpdates(callback: ((allTicket: List<DatabaseTicket>, sync: List<DatabaseTicket>?) -> Unit)?) {
        val now = Date()
        val timestamp = now.toUnixSeconds()
        val message = GetTicket.newBuilder()
            .setDqaId(configuration.dqaId)
            .setSince(Date(preferences.getLong("LAST_UPDATE_KEY", 0L)).toUnixSeconds())
            .setTimestamp(timestamp)
            .setHash(hash(timestamp))
            .build()
        client.executeAPI(GetTicketApi(message), null, SyncTicketsCallback(callback, this, now))
    }

    fun sendAcknowledgement(message: DatabaseMessage, ticketId: String, type: AcknowledgeType, callback: ((ApiResult<*, *>) -> Unit)?) {
        send(AcknowledgeMessageApi(message, ticketId, type, configuration.dqaId), "Message acknowledgement failed", callback) {}
    }

    fun acknowledgeMessage(message: DatabaseMessage, ticket: DatabaseTicket, callback: ((ApiResult<*, *>) -> Unit)?) {
        sendAcknowledgement(message, ticket.identifier, AcknowledgeType.READ, callback)
    }

    fun cancelTicket(ticket: DatabaseTicket, callback: ((ApiResult<*, *>) -> Unit)?) {
        val timestamp = Date().toUnixSeconds()
        val message = CancelTicket.newBuilder()
            .setDqaId(configuration.dqaId)
            .setTicketId(ticket.identifier)
            .setTimestamp(timestamp)
            .setHash(hash(timestamp))
            .build()
        client.executeAPI(CancelTicketApi(message), null, DeleteTicketCallback(this, ticket, callback))
    }

    fun sendTicketMessage(message: Message, ticket: DatabaseTicket, callback: ((ApiResult<*, *>) -> Unit)?) {
        val messageId = UUID.randomUUID().toString()
        val timestamp = Date().toUnixSeconds()
        val request = CreateTicketMessage.newBuilder()
            .setDqaId(configuration.dqaId)
            .setTicketId(ticket.identifier)
            .setMessage(
                TicketMessage.newBuilder()
                    .setMessageId(messageId)
                    .setContent(message.text)
                    .setCreationTimestamp(message.date.toUnixSeconds())
            )
            .setTimestamp(timestamp)
            .setHash(hash(timestamp))
            .build()
        send(CreateTicketMessageApi(request), "Message creation failed", callback) {
            database.insertMessage(message, messageId, ticket.identifier)
        }
    }

    /**
     * Deletes the closed and cancelled tickets whose last update is older than the configured purge, in days.
     */
    fun purgeOldTickets() {
        val purge = configuration.purge ?: return
        val limit = Date().time - TimeUnit.DAYS.toMillis(purge.toLong())
        database.getTickets()
            .filter {
                (it.status == DatabaseTicket.TicketStatus.CLOSED.value || it.status == DatabaseTicket.TicketStatus.CANCELED.value) &&
                    it.lastUpdateDate.time < limit
            }
            .forEach { database.deleteTicket(it.identifier) }
    }

    fun toApiResponse(response: TicketResponse?): TicketApiResponse? =
        response?.let { TicketApiResponse(it.code, if (it.hasMessage()) it.message.value else null) }

    private fun hash(timestamp: Int) =
        ProtobufWrappers.INSTANCE.toByteString((configuration.dqaId + timestamp + "HASH_SALT_PLACEHOLDER").sha1Bytes())

    private fun send(
        api: app.network3.ApiRequest,
        failure: String,
        callback: ((ApiResult<*, *>) -> Unit)?,
        onDone: (TicketResponse) -> Unit
    ) {
        client.executeAPI(api, null, object : ApiClient.ResponseCallback() {
            override fun onSuccess(value: Any?) {
                val response = value as TicketResponse?
                if (response?.code == 200) {
                    onDone(response)
                    callback?.invoke(ApiResult.Success<Unit>())
                } else {
                    callback?.invoke(ApiResult.Failure(null, toApiResponse(response), failure))
                }
            }

            override fun onError(exception: Throwable) {
                callback?.invoke(ApiResult.Failure(exception, null, failure))
            }
        })
    }
}
