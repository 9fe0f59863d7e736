package app.handler

import app.log.logMessage

/**
 * Abstract RequestHandler which is used as a base to classes that will not support certain Requests
 */
abstract class UnsupportedRequestHandler : RequestHandler {

    /**
     * Called when a request is not supported, will reject and notify
     * @param request The request this handler received
     * @param responder The responder used to reject
     */
    final override fun handleRequest(request: Any?, responder: Responder) {
        // Every request is rejected the same way, whatever its type or value, including null.
        responder.reject("Request is not supported")
        logMessage(RequestHandlers::class.java.simpleName, "Request is not supported")
    }
}
