/*
 * Contract that takes CellData reports and can be flushed.
 */
package app.provider2;

import cell.CellData;

public interface EventReporter {
    void flush();

    void report(CellData cellData);
}
