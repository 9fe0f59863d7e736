/*
 * Single-method contract that accepts a CellData item for submission.
 */
package app.provider2;

import cell.CellData;

public interface EventSink {
    void submit(CellData cellData);
}
