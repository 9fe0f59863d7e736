/*
 * Wraps a possibly null InvokeResponse and fixes its state once: ERROR when absent or flagged
 * isError, otherwise LOADED.
 */
package fr.allano.a360dataloader.amazon.utils

import fr.allano.a360dataloader.amazon.objetjson.InvokeResponse

class AWSResponse<out T: InvokeResponse>(response : T?) {
    val response: T? = response
    val state : State = if(response == null) { State.ERROR } else { if(response.isError) { State.ERROR } else State.LOADED}
}
