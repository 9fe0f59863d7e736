/*
 * Base for ticket requests: each subclass passes an endpoint, which is prefixed with /ws/6 and
 * sent as a form POST, along with a protobuf message that it encodes into its parameters. Replies
 * are read as Base64 text holding a TicketResponse.
 */
package com.v3d.android.library.ticket.apis

import android.util.Base64
import app.network3.ApiRequest
import com.google.protobuf.GeneratedMessageLite
import fr.v3d.model.proto.agent.TicketResponse
import java.net.HttpURLConnection
import okhttp3.Response
import util.log.Log2

abstract class TicketApi internal constructor(
    endpoint: String,
    @JvmField val message: GeneratedMessageLite<*, *>
) : ApiRequest(
    "/ws/6$endpoint",
    ApiRequest.HttpMethod.POST_FORM_DATA,
    mutableMapOf(),
    mutableMapOf()
) {

    companion object {
        fun encodeBase64(message: GeneratedMessageLite<*, *>) =
            Base64.encodeToString(message.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * Any non-200 HTTP status, a missing body or an undecodable payload yields null; a parsed
     * reply whose inner code is not 200 is still returned, after being logged.
     */
    override fun parseResponse(response: Response) = if (response.code == HttpURLConnection.HTTP_OK && response.body != null) {
        runCatching {
            val responseBase64 = response.body!!.bytes()
            TicketResponse.parseFrom(Base64.decode(responseBase64, Base64.NO_WRAP))
        }.getOrNull()?.also {
            if (it.code != 200) {
                Log2.error("TicketAPI", "[${it.code}] ${it.message}")
            }
        }

    } else {
        null
    }

}
