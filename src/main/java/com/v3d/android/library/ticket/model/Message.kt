package com.v3d.android.library.ticket.model

import java.util.Date

/**
 * Data class that represents a message.
 *
 * @param date Date of the message
 * @param text Text content of the message
 * @param direction Direction of the message (whether incoming or outgoing)
 * @param read Flag that defines whether the message is read or not.
 */
data class Message(
    val date: Date,
    val text: String,
    val direction: Direction,
    val read: Boolean
) {

    /**
     * Secondary constructor without date parameter.
     * In this case, date is generated using [Date] default constructor, direction is
     * set to outgoing and the message is marked as read.
     *
     * @param text Text content of the message
     */
    constructor(text : String) : this(
        Date(),
        text,
        Direction.OUTGOING,
        true
    )

    /**
     * Enumeration that represents the end point of the message.
     */
    enum class Direction {
        /**
         * Incoming direction.
         */
        INCOMING,

        /**
         * Outgoing direction.
         */
        OUTGOING,
    }
}
