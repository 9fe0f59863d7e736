/*
 * Turns the server's reply to a ticket deletion into an ApiResult for the optional callback,
 * deleting the local ticket only when the response code is 200; a null response or a transport
 * error reports a failure.
 */
package com.v3d.android.library.ticket

import app.network3.ApiClient
import com.v3d.android.library.core.client.ApiResult
import com.v3d.android.library.ticket.database.model.DatabaseTicket
import fr.v3d.model.proto.agent.TicketResponse

class DeleteTicketCallback internal constructor(
    private val repository: TicketManager,
    private val ticketEntity: DatabaseTicket,
    private val callback: ((result: ApiResult<*, *>) -> Unit)?
) : ApiClient.ResponseCallback() {

    override fun onSuccess(result: Any?) {
        val response = result as TicketResponse?
        if (response?.code == 200) {
            // Because the delete comes after the 200 check, the stored ticket stays in place when
            // the server refuses or the reply is null.
            repository.database.deleteTicket(ticketEntity.identifier)
            callback?.invoke(ApiResult.Success<Unit>())
        } else {
            callback?.invoke(ApiResult.Failure(null, repository.toApiResponse(response), "Ticket deletion failed"))
        }
    }

    override fun onError(exception: Throwable) {
        super.onError(exception)
        callback?.invoke(ApiResult.Failure(exception, null, "Ticket deletion failed"))
    }

}
