/*
 * Holds one ticket message. The one-argument constructor makes an outgoing message that is already
 * marked read and stamped with the current time.
 */
package com.v3d.android.library.ticket.model

import java.util.Date

/**
 * Represent a message in a ticket
 */
data class Message2(
    val date:Date,
    val text:String,
    val direction:Direction,
    val read:Boolean,
){

    constructor(text:String) : this(Date(),text, Direction.OUTGOING, true)

    override fun toString(): String {
        return "Message(date=$date, text=$text, direction=$direction, read=$read)"
    }

    enum class Direction{
        INCOMING, OUTGOING;
    }
}
