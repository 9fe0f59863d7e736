package app.handler

/**
 * Answers a request; [reject] refuses it with a message.
 */
interface Responder {
    fun reject(message: String)
}
