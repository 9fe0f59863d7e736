/*
 * Declares cursor lookups by a BaseParcelableModel and an ItemVisitor, with a second form that
 * also takes an Integer.
 */
package app.kpi3;

import visitor.ItemVisitor;
import android.database.Cursor;

public abstract interface CursorQuery {
    public abstract Cursor query(BaseParcelableModel paramBaseParcelableModel, ItemVisitor paramItemVisitor);

    public abstract Cursor query(BaseParcelableModel paramBaseParcelableModel, ItemVisitor paramItemVisitor,
            Integer paramInteger);
}
