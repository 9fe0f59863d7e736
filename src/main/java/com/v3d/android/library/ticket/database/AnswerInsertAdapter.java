/*
 * Builds the insert-or-replace SQL for the answers table and binds an AnswerEntity's four fields
 * to its placeholders in column order.
 */
package com.v3d.android.library.ticket.database;

import com.v3d.android.library.ticket.database.model.entity.AnswerEntity;
import u2.k_2;

public final class AnswerInsertAdapter extends k_2 {
    
    public AnswerInsertAdapter(TicketDatabase_Impl database) {
        super(database);
    }
    
    @Override
    public final String e() {
        return "INSERT OR REPLACE INTO `answers` (`identifier`,`answer_ticket_identifier`,`answer_question_label`,`answer_answer_label`) VALUES (nullif(?, 0),?,?,?)";
    }
    
    @Override
    public final void i(y2.k_2 statement, Object item) {
        AnswerEntity entity = (AnswerEntity) item;
        // Identifier 0 becomes NULL via nullif, so AUTOINCREMENT assigns a new key; a nonzero
        // identifier replaces the row holding it.
        statement.bindLong(1, entity.identifier);
        statement.bindString(2, entity.ticketIdentifier);
        statement.bindString(3, entity.questionLabel);
        statement.bindString(4, entity.answerLabel);
    }
}
