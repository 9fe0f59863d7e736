/*
 * Implements TicketDao against TicketDatabase_Impl, with insert adapters and reusable statements
 * created once in init. Every override calls __db.e(), does its work in a try whose finally calls
 * __db.i(), and calls __db.E() as the last step of that try. Methods that use the adapters and
 * statements directly also call __db.d() first, while those delegating to super do not. getTickets
 * and getTicketRelation read a ticket cursor twice. The first pass registers ticket identifiers as
 * keys in three ArrayMaps, the three loaders fill those maps, and the second pass builds
 * TicketWithAnswers from each row and its lists.
 */
package com.v3d.android.library.ticket.database

import android.database.Cursor
import android.net.Uri
import androidx.collection.ArrayMap
import com.v3d.android.library.ticket.database.model.DatabaseMessage
import com.v3d.android.library.ticket.database.model.entity.AnswerEntity
import com.v3d.android.library.ticket.database.model.entity.AttachmentEntity
import com.v3d.android.library.ticket.database.model.entity.MessageEntity
import com.v3d.android.library.ticket.database.model.entity.PositionEntity
import com.v3d.android.library.ticket.database.model.entity.TicketEntity
import com.v3d.android.library.ticket.database.model.relation.TicketWithAnswers
import com.v3d.android.library.ticket.model.Attachment
import com.v3d.android.library.ticket.model.Message
import com.v3d.android.library.ticket.model.Ticket
import u2.w_2
import w2.a_2
import w2.b_2
import w2.d_2
import w2.e_2
import y2.k_2
import java.util.Date

@Suppress("UNCHECKED_CAST")
internal class TicketDao_Impl(
  val __db: TicketDatabase_Impl
) : TicketDao() {
  val converters: Converters = Converters()

  val __insertionAdapterOfTicketEntity: TicketInsertionAdapter

  val __insertionAdapterOfAnswerEntity: AnswerInsertionAdapter

  val __insertionAdapterOfMessageEntity: MessageInsertionAdapter

  val __insertionAdapterOfAttachmentEntity: AttachmentInsertionAdapter

  /**
   * Each method using one of these statement holders takes a statement with b() and binds it. It
   * hands the statement back with h() in its outermost finally.
   */
  val __preparedStmtOfDeleteTicket: TicketDeleteQuery

  val __preparedStmtOfUpdateTicketStatus: TicketUpdateQuery

  /**
   * Backs countMessages. That method's result is the Int returned by executeUpdateDelete, not a
   * value read from a SELECT.
   */
  val __preparedStmtOfCountMessages: MessageReadUpdateQuery

  /**
   * The ticket, message and attachment adapters receive this DAO as well as the database. The
   * answer adapter receives only the database.
   */
  init {
    this.__insertionAdapterOfTicketEntity = TicketInsertionAdapter(this, __db)
    this.__insertionAdapterOfAnswerEntity = AnswerInsertionAdapter(__db)
    this.__insertionAdapterOfMessageEntity = MessageInsertionAdapter(this, __db)
    this.__insertionAdapterOfAttachmentEntity = AttachmentInsertionAdapter(this, __db)
    this.__preparedStmtOfDeleteTicket = TicketDeleteQuery(__db)
    this.__preparedStmtOfUpdateTicketStatus = TicketUpdateQuery(__db)
    this.__preparedStmtOfCountMessages = MessageReadUpdateQuery(__db)
  }

  /**
   * There is no __db.d() call here. Whatever the base insertTicketRelations does runs inside one
   * e()/E()/i() span, so E() is skipped if any part of it throws.
   */
  public override fun insertTicketRelations(vararg tickets: TicketWithAnswers) {
    __db.e()
    try {
      super.insertTicketRelations(*tickets)
      __db.E()
    } finally {
      __db.i()
    }
  }

  public override fun insertTicketEntity(ticket: TicketEntity) {
    // d() comes before e(). Because e() sits outside the try, i() in the finally runs only once
    // e() has returned.
    __db.d()
    __db.e()
    try {
      // E() follows the insert inside the try. A throwing insert therefore skips E() but still
      // reaches i().
      __insertionAdapterOfTicketEntity.k(ticket)
      __db.E()
    } finally {
      __db.i()
    }
  }

  public override fun insertAnswers(vararg answers: AnswerEntity) {
    __db.d()
    __db.e()
    try {
      __insertionAdapterOfAnswerEntity.l(answers)
      __db.E()
    } finally {
      __db.i()
    }
  }

  /**
   * The adapter's Long array is captured before E() and returned from inside the try. i()
   * therefore runs after E() and before the caller receives the array.
   */
  public override fun insertMessageEntities(vararg messages: MessageEntity): Array<Long> {
    __db.d()
    __db.e()
    try {
      val _result: Array<Long> = __insertionAdapterOfMessageEntity.m(messages)
      __db.E()
      return _result
    } finally {
      __db.i()
    }
  }

  /**
   * Receives AttachmentEntity values and returns the Long array from the attachment adapter's m().
   * That adapter's SQL maps an identifier of 0 to NULL.
   */
  public override fun insertQuestions(vararg attachments: AttachmentEntity): Array<Long> {
    __db.d()
    __db.e()
    try {
      val _result: Array<Long> = __insertionAdapterOfAttachmentEntity.m(attachments)
      __db.E()
      return _result
    } finally {
      __db.i()
    }
  }

  public override fun deleteTicket(identifier: String) {
    __db.d()
    // The identifier is bound before the outer try. The inner try pairs e() with i(), and the
    // outer finally returns the statement with h() after i() has run.
    val _stmt: k_2 = __preparedStmtOfDeleteTicket.b()
    _stmt.bindString(1, identifier)
    try {
      __db.e()
      try {
        _stmt.executeUpdateDelete()
        __db.E()
      } finally {
        __db.i()
      }
    } finally {
      __preparedStmtOfDeleteTicket.h(_stmt)
    }
  }

  public override fun updateTicketStatus(
    identifier: String,
    status: Int,
    externalIdentifier: String,
    externalLabel: String,
    lastUpdate: Date,
  ) {
    __db.d()
    val _stmt: k_2 = __preparedStmtOfUpdateTicketStatus.b()
    // Bind order is status, external identifier, external label, last update in epoch
    // milliseconds, then the ticket identifier at index 5. This order must stay in step with the
    // placeholders in TicketUpdateQuery's SQL. For example, a Date one second after the epoch
    // binds 1000.
    _stmt.bindLong(1, status.toLong())
    _stmt.bindString(2, externalIdentifier)
    _stmt.bindString(3, externalLabel)
    _stmt.bindLong(4, lastUpdate.getTime())
    _stmt.bindString(5, identifier)
    try {
      __db.e()
      try {
        _stmt.executeUpdateDelete()
        __db.E()
      } finally {
        __db.i()
      }
    } finally {
      __preparedStmtOfUpdateTicketStatus.h(_stmt)
    }
  }

  public override fun countMessages(identifier: String): Int {
    __db.d()
    val _stmt: k_2 = __preparedStmtOfCountMessages.b()
    _stmt.bindString(1, identifier)
    try {
      __db.e()
      try {
        // The Int from executeUpdateDelete is taken before E() and returned from inside both try
        // blocks, so i() and then h() still run.
        val _result: Int = _stmt.executeUpdateDelete()
        __db.E()
        return _result
      } finally {
        __db.i()
      }
    } finally {
      __preparedStmtOfCountMessages.h(_stmt)
    }
  }

  public override fun getTickets(): List<TicketWithAnswers> {
    // The SELECT list fixes the positions read below: 0 identifier, 1 creation date, 2 issue date,
    // 3 status, 4 and 5 external status, 6 last update, and 7 to 13 position. Reordering it means
    // changing every index passed to the cursor getters. Rows arrive newest creation date first.
    val _sql: String =
        "SELECT `tickets`.`ticket_identifier` AS `ticket_identifier`, `tickets`.`ticket_creation_date` AS `ticket_creation_date`, `tickets`.`ticket_issue_date` AS `ticket_issue_date`, `tickets`.`ticket_status` AS `ticket_status`, `tickets`.`ticket_external_status_identifier` AS `ticket_external_status_identifier`, `tickets`.`ticket_external_status_label` AS `ticket_external_status_label`, `tickets`.`ticket_last_update_date` AS `ticket_last_update_date`, `tickets`.`position_latitude` AS `position_latitude`, `tickets`.`position_longitude` AS `position_longitude`, `tickets`.`position_radius` AS `position_radius`, `tickets`.`position_address` AS `position_address`, `tickets`.`position_zip_code` AS `position_zip_code`, `tickets`.`position_city` AS `position_city`, `tickets`.`position_country_code` AS `position_country_code` FROM tickets ORDER BY ticket_creation_date DESC"
    val _statement: w_2 = w_2.o(_sql, 0)
    __db.d()
    __db.e()
    try {
      val _cursor: Cursor = b_2.c(__db, _statement, true, null)
      try {
        val _collectionAnswers: ArrayMap<String, ArrayList<AnswerEntity>> =
            ArrayMap<String, ArrayList<AnswerEntity>>()
        val _collectionMessages: ArrayMap<String, ArrayList<MessageEntity>> =
            ArrayMap<String, ArrayList<MessageEntity>>()
        val _collectionAttachments: ArrayMap<String, ArrayList<AttachmentEntity>> =
            ArrayMap<String, ArrayList<AttachmentEntity>>()
        // The first pass builds no entities. It only gives each ticket identifier an empty list in
        // all three maps, and containsKey keeps a repeated identifier from replacing a list
        // already added.
        while (_cursor.moveToNext()) {
          val _tmpKey: String = _cursor.getString(0)
          if (!_collectionAnswers.containsKey(_tmpKey)) {
            _collectionAnswers.put(_tmpKey, ArrayList<AnswerEntity>())
          }
          val _tmpKey_1: String = _cursor.getString(0)
          if (!_collectionMessages.containsKey(_tmpKey_1)) {
            _collectionMessages.put(_tmpKey_1, ArrayList<MessageEntity>())
          }
          val _tmpKey_2: String = _cursor.getString(0)
          if (!_collectionAttachments.containsKey(_tmpKey_2)) {
            _collectionAttachments.put(_tmpKey_2, ArrayList<AttachmentEntity>())
          }
        }
        // Rewinds to before the first row so the second loop starts at row 0. The loaders run in
        // between because the second loop reads the lists they fill.
        _cursor.moveToPosition(-1)
        loadAnswers(_collectionAnswers)
        loadMessages(_collectionMessages)
        loadAttachments(_collectionAttachments)
        // Sized from the cursor's row count, since one TicketWithAnswers is added per row.
        val _result: ArrayList<TicketWithAnswers> = ArrayList<TicketWithAnswers>(_cursor.getCount())
        while (_cursor.moveToNext()) {
          val _item: TicketWithAnswers
          val _tmpIdentifier: String = _cursor.getString(0)
          val _tmpCreationDate: Date
          val _tmp: Long
          // Date columns hold epoch milliseconds read with getLong. For example, 1000 becomes a
          // Date one second after the epoch.
          _tmp = _cursor.getLong(1)
          _tmpCreationDate = Date(_tmp)
          val _tmpIssueDate: Date
          val _tmp_1: Long
          _tmp_1 = _cursor.getLong(2)
          _tmpIssueDate = Date(_tmp_1)
          val _tmpStatus: Int
          _tmpStatus = _cursor.getInt(3)
          val _tmpExternalStatusIdentifier: String
          _tmpExternalStatusIdentifier = _cursor.getString(4)
          val _tmpExternalStatusLabel: String
          _tmpExternalStatusLabel = _cursor.getString(5)
          val _tmpLastUpdateDate: Date
          val _tmp_2: Long
          _tmp_2 = _cursor.getLong(6)
          _tmpLastUpdateDate = Date(_tmp_2)
          val _tmpPosition: PositionEntity?
          if (_cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13)) {
            _tmpPosition = null
          } else {
            val _tmpLatitude: Double
            _tmpLatitude = _cursor.getDouble(7)
            val _tmpLongitude: Double
            _tmpLongitude = _cursor.getDouble(8)
            val _tmpRadius: Float
            _tmpRadius = _cursor.getFloat(9)
            val _tmpAddress: String?
            if (_cursor.isNull(10)) {
              _tmpAddress = null
            } else {
              _tmpAddress = _cursor.getString(10)
            }
            val _tmpZipCode: String?
            if (_cursor.isNull(11)) {
              _tmpZipCode = null
            } else {
              _tmpZipCode = _cursor.getString(11)
            }
            val _tmpCity: String?
            if (_cursor.isNull(12)) {
              _tmpCity = null
            } else {
              _tmpCity = _cursor.getString(12)
            }
            val _tmpCountryCode: String?
            if (_cursor.isNull(13)) {
              _tmpCountryCode = null
            } else {
              _tmpCountryCode = _cursor.getString(13)
            }
            _tmpPosition = PositionEntity(_tmpLatitude, _tmpLongitude, _tmpRadius, _tmpAddress,
                _tmpZipCode, _tmpCity, _tmpCountryCode)
          }
          val _tmpTicket: TicketEntity = TicketEntity(_tmpIdentifier, _tmpCreationDate,
              _tmpIssueDate, _tmpPosition, _tmpStatus, _tmpExternalStatusIdentifier,
              _tmpExternalStatusLabel, _tmpLastUpdateDate)
          // These lookups use the same column 0 string that keyed the first pass. Each ticket
          // therefore gets the lists the loaders filled, and an empty list rather than null when
          // it has no child rows.
          val _tmpAnswersCollection: ArrayList<AnswerEntity>? = _collectionAnswers.get(_cursor.getString(0))
          val _tmpMessagesCollection: ArrayList<MessageEntity>? = _collectionMessages.get(_cursor.getString(0))
          val _tmpAttachmentsCollection: ArrayList<AttachmentEntity>? =
              _collectionAttachments.get(_cursor.getString(0))
          _item = TicketWithAnswers(_tmpTicket, _tmpAnswersCollection, _tmpMessagesCollection,
              _tmpAttachmentsCollection)
          _result.add(_item)
        }
        // E() is reached only after every row is mapped. A throw here or in a loader skips it, but
        // the cursor is still closed, the statement released and i() called.
        __db.E()
        return _result
      } finally {
        // The cursor and statement are closed in this inner finally, before i() runs in the outer
        // one.
        _cursor.close()
        _statement.release()
      }
    } finally {
      __db.i()
    }
  }

  public override fun getTicketRelation(identifier: String): TicketWithAnswers? {
    // SELECT * gives no fixed column order. The indexes used below are therefore looked up with
    // a_2.e by column name, rather than numbered as in getTickets.
    val _sql: String = "SELECT * FROM tickets WHERE ticket_identifier = ? LIMIT 1"
    val _statement: w_2 = w_2.o(_sql, 1)
    _statement.bindString(1, identifier)
    __db.d()
    __db.e()
    try {
      val _cursor: Cursor = b_2.c(__db, _statement, true, null)
      try {
        val _cursorIndexOfIdentifier: Int = a_2.e(_cursor, "ticket_identifier")
        val _cursorIndexOfCreationDate: Int = a_2.e(_cursor, "ticket_creation_date")
        val _cursorIndexOfIssueDate: Int = a_2.e(_cursor, "ticket_issue_date")
        val _cursorIndexOfStatus: Int = a_2.e(_cursor, "ticket_status")
        val _cursorIndexOfExternalStatusIdentifier: Int = a_2.e(_cursor, "ticket_external_status_identifier")
        val _cursorIndexOfExternalStatusLabel: Int = a_2.e(_cursor, "ticket_external_status_label")
        val _cursorIndexOfLastUpdateDate: Int = a_2.e(_cursor, "ticket_last_update_date")
        val _cursorIndexOfLatitude: Int = a_2.e(_cursor, "position_latitude")
        val _cursorIndexOfLongitude: Int = a_2.e(_cursor, "position_longitude")
        val _cursorIndexOfRadius: Int = a_2.e(_cursor, "position_radius")
        val _cursorIndexOfAddress: Int = a_2.e(_cursor, "position_address")
        val _cursorIndexOfZipCode: Int = a_2.e(_cursor, "position_zip_code")
        val _cursorIndexOfCity: Int = a_2.e(_cursor, "position_city")
        val _cursorIndexOfCountryCode: Int = a_2.e(_cursor, "position_country_code")
        val _collectionAnswers: ArrayMap<String, ArrayList<AnswerEntity>> =
            ArrayMap<String, ArrayList<AnswerEntity>>()
        val _collectionMessages: ArrayMap<String, ArrayList<MessageEntity>> =
            ArrayMap<String, ArrayList<MessageEntity>>()
        val _collectionAttachments: ArrayMap<String, ArrayList<AttachmentEntity>> =
            ArrayMap<String, ArrayList<AttachmentEntity>>()
        // With LIMIT 1 this pass adds at most one key. Each loader then issues a single IN query
        // with one parameter, or returns at once with empty maps when no ticket matched.
        while (_cursor.moveToNext()) {
          val _tmpKey: String = _cursor.getString(_cursorIndexOfIdentifier)
          if (!_collectionAnswers.containsKey(_tmpKey)) {
            _collectionAnswers.put(_tmpKey, ArrayList<AnswerEntity>())
          }
          val _tmpKey_1: String = _cursor.getString(_cursorIndexOfIdentifier)
          if (!_collectionMessages.containsKey(_tmpKey_1)) {
            _collectionMessages.put(_tmpKey_1, ArrayList<MessageEntity>())
          }
          val _tmpKey_2: String = _cursor.getString(_cursorIndexOfIdentifier)
          if (!_collectionAttachments.containsKey(_tmpKey_2)) {
            _collectionAttachments.put(_tmpKey_2, ArrayList<AttachmentEntity>())
          }
        }
        _cursor.moveToPosition(-1)
        loadAnswers(_collectionAnswers)
        loadMessages(_collectionMessages)
        loadAttachments(_collectionAttachments)
        val _result: TicketWithAnswers?
        if (_cursor.moveToFirst()) {
          val _tmpTicket: TicketEntity?
          val _tmpIdentifier: String
          _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier)
          val _tmpCreationDate: Date
          val _tmp: Long
          _tmp = _cursor.getLong(_cursorIndexOfCreationDate)
          _tmpCreationDate = Date(_tmp)
          val _tmpIssueDate: Date
          val _tmp_1: Long
          _tmp_1 = _cursor.getLong(_cursorIndexOfIssueDate)
          _tmpIssueDate = Date(_tmp_1)
          val _tmpStatus: Int
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus)
          val _tmpExternalStatusIdentifier: String
          _tmpExternalStatusIdentifier = _cursor.getString(_cursorIndexOfExternalStatusIdentifier)
          val _tmpExternalStatusLabel: String
          _tmpExternalStatusLabel = _cursor.getString(_cursorIndexOfExternalStatusLabel)
          val _tmpLastUpdateDate: Date
          val _tmp_2: Long
          _tmp_2 = _cursor.getLong(_cursorIndexOfLastUpdateDate)
          _tmpLastUpdateDate = Date(_tmp_2)
          val _tmpPosition: PositionEntity?
          if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfRadius) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfZipCode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfCountryCode)) {
            _tmpPosition = null
          } else {
            val _tmpLatitude: Double
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude)
            val _tmpLongitude: Double
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude)
            val _tmpRadius: Float
            _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius)
            val _tmpAddress: String?
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress)
            }
            val _tmpZipCode: String?
            if (_cursor.isNull(_cursorIndexOfZipCode)) {
              _tmpZipCode = null
            } else {
              _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode)
            }
            val _tmpCity: String?
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity)
            }
            val _tmpCountryCode: String?
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode)
            }
            _tmpPosition = PositionEntity(_tmpLatitude, _tmpLongitude, _tmpRadius, _tmpAddress,
                _tmpZipCode, _tmpCity, _tmpCountryCode)
          }
          _tmpTicket = TicketEntity(_tmpIdentifier, _tmpCreationDate, _tmpIssueDate, _tmpPosition,
              _tmpStatus, _tmpExternalStatusIdentifier, _tmpExternalStatusLabel, _tmpLastUpdateDate)
          // Keys come from the same identifier column as the first pass. A matching ticket without
          // answers, messages or attachments therefore gets empty lists.
          val _tmpAnswersCollection: ArrayList<AnswerEntity>? = _collectionAnswers.get(_cursor.getString(_cursorIndexOfIdentifier))
          val _tmpMessagesCollection: ArrayList<MessageEntity>? = _collectionMessages.get(_cursor.getString(_cursorIndexOfIdentifier))
          val _tmpAttachmentsCollection: ArrayList<AttachmentEntity>? =
              _collectionAttachments.get(_cursor.getString(_cursorIndexOfIdentifier))
          _result = TicketWithAnswers(_tmpTicket, _tmpAnswersCollection, _tmpMessagesCollection,
              _tmpAttachmentsCollection)
        } else {
          _result = null
        }
        __db.E()
        return _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    } finally {
      __db.i()
    }
  }

  public override fun getMessageEntity(identifier: String): MessageEntity? {
    val _sql: String = "SELECT * FROM messages WHERE message_identifier = ? LIMIT 1"
    val _statement: w_2 = w_2.o(_sql, 1)
    _statement.bindString(1, identifier)
    __db.d()
    __db.e()
    try {
      val _cursor: Cursor = b_2.c(__db, _statement, false, null)
      try {
        // Indexes come from column names because of SELECT *. The method returns null when no
        // message has this identifier.
        val _cursorIndexOfIdentifier: Int = a_2.e(_cursor, "message_identifier")
        val _cursorIndexOfTicketIdentifier: Int = a_2.e(_cursor, "message_ticket_identifier")
        val _cursorIndexOfDate: Int = a_2.e(_cursor, "message_date")
        val _cursorIndexOfText: Int = a_2.e(_cursor, "message_text")
        val _cursorIndexOfDirection: Int = a_2.e(_cursor, "message_direction")
        val _cursorIndexOfRead: Int = a_2.e(_cursor, "message_read")
        val _result: MessageEntity?
        if (_cursor.moveToFirst()) {
          val _tmpIdentifier: String
          _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier)
          val _tmpTicketIdentifier: String
          _tmpTicketIdentifier = _cursor.getString(_cursorIndexOfTicketIdentifier)
          val _tmpDate: Date
          val _tmp: Long
          _tmp = _cursor.getLong(_cursorIndexOfDate)
          _tmpDate = Date(_tmp)
          val _tmpText: String
          _tmpText = _cursor.getString(_cursorIndexOfText)
          val _tmpDirection: Message.Direction
          val _tmp_1: Int
          _tmp_1 = _cursor.getInt(_cursorIndexOfDirection)
          // Direction is stored as an ordinal: 0 gives values()[0] and 1 the second constant. A
          // value outside the enum's range throws ArrayIndexOutOfBoundsException.
          _tmpDirection = Message.Direction.values()[_tmp_1]
          val _tmpRead: Boolean
          val _tmp_2: Int
          _tmp_2 = _cursor.getInt(_cursorIndexOfRead)
          // Any nonzero stored value counts as read, so 2 maps to true and only 0 maps to false.
          _tmpRead = _tmp_2 != 0
          _result = MessageEntity(_tmpIdentifier, _tmpTicketIdentifier, _tmpDate, _tmpText,
              _tmpDirection, _tmpRead)
        } else {
          _result = null
        }
        __db.E()
        return _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    } finally {
      __db.i()
    }
  }

  public override fun insertMessage(
    message: Message,
    ticketIdentifier: String,
    messageIdentifier: String,
  ): DatabaseMessage {
    // Delegating overrides skip __db.d() and only wrap the base call in e()/E()/i(). The base
    // result is returned after E(), with i() running in the finally.
    __db.e()
    try {
      val _result: DatabaseMessage = super.insertMessage(message, ticketIdentifier, messageIdentifier)
      __db.E()
      return _result
    } finally {
      __db.i()
    }
  }

  public override fun saveTicket(
    ticket: Ticket,
    identifier: String,
    externalIdentifier: String,
    externalLabel: String,
    lastUpdate: Date,
  ) {
    // Same wrapping as insertMessage, but nothing is returned. E() is skipped if the base
    // saveTicket throws.
    __db.e()
    try {
      super.saveTicket(ticket, identifier, externalIdentifier, externalLabel, lastUpdate)
      __db.E()
    } finally {
      __db.i()
    }
  }

  public override fun getDatabaseMessage(message: MessageEntity): DatabaseMessage {
    // A read from the base class gets the same e()/E()/i() pairing as the writes.
    __db.e()
    try {
      val _result: DatabaseMessage = super.getDatabaseMessage(message)
      __db.E()
      return _result
    } finally {
      __db.i()
    }
  }

  /**
   * Fills the lists already in _map, in place, with answers whose answer_ticket_identifier equals
   * a key. It makes no __db.e() or __db.i() calls of its own, so it runs inside the caller's span.
   */
  public fun loadAnswers(_map: ArrayMap<String, ArrayList<AnswerEntity>>) {
    val _keySet: Set<String> = _map.keys
    // No keys means no query, so an IN clause with zero parameters is never built.
    if (_keySet.isEmpty()) {
      return
    }
    // Large key sets are fetched in smaller batches
    if (_map.size > 999) {
      // At 1000 keys or more, the map and a callback into loadAnswers go to d_2.a and this call
      // does nothing more. With 999 keys, the single-query path below is still taken.
      d_2.a(_map, true) { map -> loadAnswers(map) }
      return
    }
    val _stringBuilder: StringBuilder = e_2.b()
    _stringBuilder.append("SELECT `identifier`,`answer_ticket_identifier`,`answer_question_label`,`answer_answer_label` FROM `answers` WHERE `answer_ticket_identifier` IN (")
    // The statement gets one parameter per key, bound 1-based in key-set order. For example, three
    // keys bind indexes 1, 2 and 3.
    val _inputSize: Int = _keySet.size
    e_2.a(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: w_2 = w_2.o(_sql, _inputSize)
    for ((_argIndex, _item) in _keySet.withIndex()) {
      _stmt.bindString(_argIndex + 1, _item)
    }
    val _cursor: Cursor = b_2.c(__db, _stmt, false, null)
    try {
      // A -1 from a_2.d makes the method return before reading any row. The finally still closes
      // the cursor, and the lists are left unchanged.
      val _itemKeyIndex: Int = a_2.d(_cursor, "answer_ticket_identifier")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _key: String = _cursor.getString(_itemKeyIndex)
        // Rows whose key has no list in _map are skipped, and each match is appended, so a ticket
        // with three answer rows ends with three entries. Columns 0 to 3 are read by position,
        // matching the SELECT list.
        val _tmpRelation: ArrayList<AnswerEntity>? = _map.get(_key)
        if (_tmpRelation != null) {
          val _item_1: AnswerEntity
          val _tmpIdentifier: Int
          _tmpIdentifier = _cursor.getInt(0)
          val _tmpTicketIdentifier: String
          _tmpTicketIdentifier = _cursor.getString(1)
          val _tmpQuestionLabel: String
          _tmpQuestionLabel = _cursor.getString(2)
          val _tmpAnswerLabel: String
          _tmpAnswerLabel = _cursor.getString(3)
          _item_1 = AnswerEntity(_tmpIdentifier, _tmpTicketIdentifier, _tmpQuestionLabel,
              _tmpAnswerLabel)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Follows the same flow as loadAnswers for the messages table. It is keyed by
   * message_ticket_identifier and has the same split above 999 keys and the same early return on
   * -1.
   */
  public fun loadMessages(_map: ArrayMap<String, ArrayList<MessageEntity>>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      d_2.a(_map, true) { map -> loadMessages(map) }
      return
    }
    val _stringBuilder: StringBuilder = e_2.b()
    _stringBuilder.append("SELECT `message_identifier`,`message_ticket_identifier`,`message_date`,`message_text`,`message_direction`,`message_read` FROM `messages` WHERE `message_ticket_identifier` IN (")
    val _inputSize: Int = _keySet.size
    e_2.a(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: w_2 = w_2.o(_sql, _inputSize)
    for ((_argIndex, _item) in _keySet.withIndex()) {
      _stmt.bindString(_argIndex + 1, _item)
    }
    val _cursor: Cursor = b_2.c(__db, _stmt, false, null)
    try {
      val _itemKeyIndex: Int = a_2.d(_cursor, "message_ticket_identifier")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _key: String = _cursor.getString(_itemKeyIndex)
        val _tmpRelation: ArrayList<MessageEntity>? = _map.get(_key)
        if (_tmpRelation != null) {
          val _item_1: MessageEntity
          val _tmpIdentifier: String
          _tmpIdentifier = _cursor.getString(0)
          val _tmpTicketIdentifier: String
          _tmpTicketIdentifier = _cursor.getString(1)
          val _tmpDate: Date
          val _tmp: Long
          _tmp = _cursor.getLong(2)
          _tmpDate = Date(_tmp)
          val _tmpText: String
          _tmpText = _cursor.getString(3)
          val _tmpDirection: Message.Direction
          val _tmp_1: Int
          _tmp_1 = _cursor.getInt(4)
          // Same ordinal rule as getMessageEntity. An out-of-range direction value throws and
          // aborts the whole load.
          _tmpDirection = Message.Direction.values()[_tmp_1]
          val _tmpRead: Boolean
          val _tmp_2: Int
          _tmp_2 = _cursor.getInt(5)
          _tmpRead = _tmp_2 != 0
          _item_1 = MessageEntity(_tmpIdentifier, _tmpTicketIdentifier, _tmpDate, _tmpText,
              _tmpDirection, _tmpRead)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Follows the same flow as loadAnswers for attachments. Unlike the other loaders, it throws on a
   * row whose type column is NULL or for which fromMimeTypeString returns null.
   */
  public fun loadAttachments(_map: ArrayMap<String, ArrayList<AttachmentEntity>>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      d_2.a(_map, true) { map -> loadAttachments(map) }
      return
    }
    val _stringBuilder: StringBuilder = e_2.b()
    _stringBuilder.append("SELECT `identifier`,`attachment_ticket_identifier`,`attachment_uri`,`attachment_name`,`attachment_size`,`attachment_type` FROM `attachments` WHERE `attachment_ticket_identifier` IN (")
    val _inputSize: Int = _keySet.size
    e_2.a(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: w_2 = w_2.o(_sql, _inputSize)
    for ((_argIndex, _item) in _keySet.withIndex()) {
      _stmt.bindString(_argIndex + 1, _item)
    }
    val _cursor: Cursor = b_2.c(__db, _stmt, false, null)
    try {
      val _itemKeyIndex: Int = a_2.d(_cursor, "attachment_ticket_identifier")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _key: String = _cursor.getString(_itemKeyIndex)
        val _tmpRelation: ArrayList<AttachmentEntity>? = _map.get(_key)
        if (_tmpRelation != null) {
          val _item_1: AttachmentEntity
          val _tmpIdentifier: Int
          _tmpIdentifier = _cursor.getInt(0)
          val _tmpTicketIdentifier: String
          _tmpTicketIdentifier = _cursor.getString(1)
          val _tmpUri: Uri
          val _tmp: String
          _tmp = _cursor.getString(2)
          // The URI string bound by the insertion adapter via toString() is turned back into a
          // Uri.
          _tmpUri = Uri.parse(_tmp)
          val _tmpName: String
          _tmpName = _cursor.getString(3)
          val _tmpSize: Float
          // The insertion adapter binds size as a double; here it is read back as a Float.
          _tmpSize = _cursor.getFloat(4)
          val _tmpMimeType: Attachment.MimeType
          val _tmp_1: String?
          if (_cursor.isNull(5)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _cursor.getString(5)
          }
          val _tmp_2: Attachment.MimeType?
          if (_tmp_1 == null) {
            _tmp_2 = null
          } else {
            _tmp_2 = Attachment.MimeType.fromMimeTypeString(_tmp_1)
          }
          // A null type from either source throws IllegalStateException. In getTickets or
          // getTicketRelation this skips E(), while their finally blocks still close cursors and
          // call i().
          if (_tmp_2 == null) {
            throw IllegalStateException("Expected NON-NULL 'com.v3d.android.library.ticket.model.Attachment.MimeType', but it was NULL.")
          } else {
            _tmpMimeType = _tmp_2
          }
          _item_1 = AttachmentEntity(_tmpIdentifier, _tmpTicketIdentifier, _tmpUri, _tmpName,
              _tmpSize, _tmpMimeType)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }
}
