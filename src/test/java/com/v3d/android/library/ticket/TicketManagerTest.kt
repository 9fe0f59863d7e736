package com.v3d.android.library.ticket

import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import app.network3.ApiClient
import com.google.protobuf.StringValue
import com.sun.net.httpserver.HttpServer
import com.v3d.android.library.core.client.ApiResult
import com.v3d.android.library.core.configuration.GpsConfiguration
import com.v3d.android.library.ticket.configuration.Answer2
import com.v3d.android.library.ticket.configuration.Question2
import com.v3d.android.library.ticket.configuration.Questionnaire2
import com.v3d.android.library.ticket.configuration.TicketConfiguration
import com.v3d.android.library.ticket.database.model.DatabaseTicket
import com.v3d.android.library.ticket.model.QuestionAnswer
import com.v3d.android.library.ticket.model.Ticket2
import fr.v3d.model.proto.agent.CreateTicket
import fr.v3d.model.proto.agent.Ticket
import fr.v3d.model.proto.agent.TicketMessage
import fr.v3d.model.proto.agent.TicketResponse
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TicketManagerTest {

    /** A ticket is created, then the sync brings its new status and a message, which is stored and acknowledged. */
    @Test
    fun createdTicketIsClosedByTheSyncAndItsMessageAcknowledged() {
        var ticketId = ""
        val paths = mutableListOf<String>()
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            synchronized(paths) { paths.add(path) }
            val form = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val data = URLDecoder.decode(form.substringAfter("data="), "UTF-8")
            val response = TicketResponse.newBuilder().setCode(200)
            if (path == "/ws/6/ticket/create") {
                ticketId = CreateTicket.parseFrom(Base64.decode(data, Base64.NO_WRAP)).ticketId
            }
            if (path == "/ws/6/ticket/get") {
                response.addTickets(
                    Ticket.newBuilder().setTicketId(ticketId).setStatus(DatabaseTicket.TicketStatus.CLOSED.value)
                        .setExternalStatus(Ticket.ExternalStatus.newBuilder().setId("done").setLabel("Resolved"))
                        .setLastUpdateTimestamp((System.currentTimeMillis() / 1000).toInt())
                        .addMessages(TicketMessage.newBuilder().setMessageId("m1").setContent("Fixed").setCreationTimestamp(1_700_000_000))
                )
            }
            val body = Base64.encode(response.build().toByteArray(), Base64.NO_WRAP)
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            val answer = Answer2(11, "No signal", false, "", null)
            val question = Question2(1, "What happened?", listOf(answer))
            val questionnaire = Questionnaire2(7, question)
            val configuration = TicketConfiguration(questionnaire, true, true, 30, GpsConfiguration(), 1, 2, "0123456789abcdef")
            val client = ApiClient("http", "localhost:" + server.address.port, OkHttpClient())
            val manager = TicketManager(context, configuration, client, File(context.filesDir, "ticket"))

            val created = CountDownLatch(1)
            var result: ApiResult<*, *>? = null
            manager.createTicket(Ticket2(Date(), Date(), questionnaire, listOf(QuestionAnswer(question, answer)), null, null), null) {
                result = it
                created.countDown()
            }
            created.await(10, TimeUnit.SECONDS)
            assertEquals(ApiResult.Success<Unit>(), result)
            assertEquals(DatabaseTicket.TicketStatus.OPENED, manager.getTicket(ticketId)!!.status)

            val synced = CountDownLatch(1)
            var all: List<DatabaseTicket> = emptyList()
            var updated: List<DatabaseTicket>? = null
            manager.fetchTicketUpdates { tickets, sync ->
                all = tickets
                updated = sync
                synced.countDown()
            }
            synced.await(10, TimeUnit.SECONDS)
            assertEquals(listOf(DatabaseTicket.TicketStatus.CLOSED), all.map { it.status })
            assertEquals(listOf(ticketId), updated!!.map { it.identifier })
            assertEquals(1, manager.database.countMessages(ticketId))
            assertEquals(listOf("/ws/6/ticket/create", "/ws/6/ticket/get", "/ws/6/ticket_message/received"), paths)
        } finally {
            server.stop(0)
        }
    }
}
