package app.handler

/**
 * The request handlers: its name tags what they log.
 */
object RequestHandlers
