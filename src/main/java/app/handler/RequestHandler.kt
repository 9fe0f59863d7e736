package app.handler

/**
 * Handles a request, answering it through its responder.
 */
interface RequestHandler {
    fun handleRequest(request: Any?, responder: Responder)
}
