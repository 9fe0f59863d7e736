/*
 * Each create call returns whatever the subclass's computeValue produces; create stores nothing.
 */
package app.kpi3;

public abstract class AbstractSupplier<T> implements Factory<T>
{
    protected T value;

    @Override
    public T create()
    {
        return computeValue();
    }

    protected abstract T computeValue();
}
