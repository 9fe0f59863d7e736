/*
 * Steps the schema from version 2 to 3 without running any SQL.
 */
package com.v3d.android.library.ticket.database;

public final class Migration2To3 extends v2.b_2 {
    
    public Migration2To3() {
        super(2, 3);
    }
    
    @Override
    public final void a(y2.g_2 connection) {
    }
}
