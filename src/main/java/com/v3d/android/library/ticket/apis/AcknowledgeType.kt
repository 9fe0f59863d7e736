package com.v3d.android.library.ticket.apis

/**
 * What the agent acknowledges of a message, with the endpoint it is sent to under `/ticket_message/`.
 */
enum class AcknowledgeType(val path: String) {
    RECEIVED("received"),
    READ("read")
}
