/*
 * A column with a name and default value that can also fetch its typed values for a date filter;
 * getName2 simply returns getName.
 */
package app.kpi3;

import java.util.List;

public abstract class AbstractDataSource<T> extends Column {

    public AbstractDataSource(String columnName, T defVal) {
        super(columnName, defVal);
    }

    /**
     * @return column name
     */
    public String getName2() {
        return getName();
    }

    public abstract List<T> fetchResults(DateFilter filter);
}
