/*
 * A named column that fetches its items for a date filter and renders values as text by passing
 * its name and the values to a StringFormatter.
 */
package app.kpi3;

import java.util.List;

public abstract class FormattedSource<T> extends Column {
    private final StringFormatter formatter;

    public FormattedSource(String key, StringFormatter responsible, T definition) {
        super(key, definition);
        this.formatter = responsible;
    }

    public String format(Object values) {
        return formatter.format(getKey(), values);
    }

    public abstract List<T> fetchItems(DateFilter dateFilter);

    public String getKey() {
       return getName();
    }
}
